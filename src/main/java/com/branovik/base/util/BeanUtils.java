package com.branovik.base.util;

import java.lang.reflect.Array;
import java.util.Collection;
import java.util.Map;

import org.springframework.beans.PropertyAccessorFactory;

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
	 * 设置对象的属性值
	 */
	public static void setProperty(Object o, String name, Object value) {
		PropertyAccessorFactory.forBeanPropertyAccess(o).setPropertyValue(name, value);
	}
}
