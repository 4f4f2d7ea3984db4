/*
 * Splits a list into consecutive chunks of at most size elements each.
 */
package com.branovik.base.util;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述：MyBatis 参数工具类
 */
public class MybatisParameterUtils {

	/**
	 * 按指定大小拆分列表，用于 IN 条件的元素个数限制
	 */
	public static <T> List<List<T>> splitList(List<T> list, int size) {
		List<List<T>> result = new ArrayList<>();
		for (int i = 0; i < list.size(); i += size) {
			// Each chunk is copied out of subList so it no longer depends on the source list; 5
			// items with size 2 give chunks of 2, 2 and 1.
			result.add(new ArrayList<>(list.subList(i, Math.min(i + size, list.size()))));
		}
		return result;
	}
}
