/*
 * Reads one map entry as its toString text, giving null for a null map, a missing key or a null
 * value.
 */
package com.branovik.base.util;

import java.util.Map;

/**
 * 描述：Map 工具类
 */
public class MapUtil {

	/**
	 * 取值的字符串形式，没有值时为 null
	 */
	public static String getString(Map<String, ?> map, String key) {
		Object value = map == null ? null : map.get(key);
		return value == null ? null : value.toString();
	}
}
