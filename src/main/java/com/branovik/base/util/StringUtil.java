package com.branovik.base.util;

import java.util.Arrays;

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
	 * 按逗号拆分字符串，去掉空项
	 */
	public static String[] getStringAryByStr(String str) {
		return isEmpty(str) ? new String[0] : Arrays.stream(str.split(",")).map(String::trim).filter(s -> !s.isEmpty()).toArray(String[]::new);
	}
}
