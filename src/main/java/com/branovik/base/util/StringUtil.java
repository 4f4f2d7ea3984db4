package com.branovik.base.util;

/**
 * 描述：字符串工具类
 */
public class StringUtil {

	public static boolean isEmpty(String str) {
		return str == null || str.isEmpty();
	}

	public static boolean isNotEmpty(String str) {
		return !isEmpty(str);
	}

	/**
	 * 最后一个分隔符之前的部分，没有分隔符时为原字符串
	 */
	public static String substringBeforeLast(String str, String separator) {
		int pos = str == null ? -1 : str.lastIndexOf(separator);
		return pos < 0 ? str : str.substring(0, pos);
	}
}
