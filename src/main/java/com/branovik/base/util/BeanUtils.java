package com.branovik.base.util;

import com.branovik.base.model.Tree;

import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 描述：对象工具类
 */
public class BeanUtils {

	/**
	 * 为 null、空字符串、空集合、空 Map 或空数组时为空
	 */
	public static boolean isEmpty(Object o) {
		if (o == null) {
			return true;
		}
		if (o instanceof CharSequence) {
			return ((CharSequence) o).length() == 0;
		}
		if (o instanceof Collection) {
			return ((Collection<?>) o).isEmpty();
		}
		if (o instanceof Map) {
			return ((Map<?, ?>) o).isEmpty();
		}
		return o.getClass().isArray() && Array.getLength(o) == 0;
	}

	public static boolean isNotEmpty(Object o) {
		return !isEmpty(o);
	}

	/**
	 * 把节点列表组装为树：上级不在列表中的节点为根，子节点保持列表中的顺序
	 */
	public static <T extends Tree<T>> List<T> listToTree(List<T> list) {
		Map<String, T> byId = new HashMap<>();
		list.forEach(node -> {
			node.setChildren(new ArrayList<>());
			byId.put(node.getId(), node);
		});
		List<T> roots = new ArrayList<>();
		for (T node : list) {
			T parent = node.getParentId() == null || node.getParentId().equals(node.getId()) ? null : byId.get(node.getParentId());
			if (parent == null) {
				roots.add(node);
			} else {
				parent.getChildren().add(node);
			}
		}
		return roots;
	}

	/**
	 * 设置对象的属性值
	 */
	public static void setProperty(Object bean, String name, Object value) {
		new org.springframework.beans.BeanWrapperImpl(bean).setPropertyValue(name, value);
	}
}
