/*
 * Null-tolerant string helpers for emptiness checks, comma splitting, joining, trimming at the
 * last separator and placeholder substitution.
 */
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
		// E.g. " a, ,b " splits to " a", " ", "b ", which trim and filter to ["a", "b"]; null or
		// empty input gives an empty array.
		return isEmpty(str) ? new String[0] : Arrays.stream(str.split(",")).map(String::trim).filter(s -> !s.isEmpty()).toArray(String[]::new);
	}

	/**
	 * 用分隔符连接集合元素
	 */
	public static String join(java.util.Collection<?> items, String separator) {
		// Null elements become "null" through String.valueOf.
		return items.stream().map(String::valueOf).collect(java.util.stream.Collectors.joining(separator));
	}

	/**
	 * 最后一个分隔符之前的部分，没有分隔符时为原字符串
	 */
	public static String substringBeforeLast(String str, String separator) {
		int pos = str == null ? -1 : str.lastIndexOf(separator);
		// E.g. ("a/b/c", "/") gives "a/b"; null input returns null.
		return pos < 0 ? str : str.substring(0, pos);
	}

	/**
	 * 按正则替换占位符，正则的第一个分组为变量名，如 \\{(.*?)\\}；没有值的变量替换为空字符串
	 */
	public static String getStrByRule(String rule, java.util.Map<String, Object> vars, String regex) {
		if (isEmpty(rule)) {
			return rule;
		}
		java.util.regex.Matcher matcher = java.util.regex.Pattern.compile(regex).matcher(rule);
		StringBuffer sb = new StringBuffer();
		while (matcher.find()) {
			// Names are trimmed, so { name } and {name} both look up name.
			Object value = vars.get(matcher.group(1).trim());
			// quoteReplacement stops $ and \ in values from being read as group references.
			matcher.appendReplacement(sb, java.util.regex.Matcher.quoteReplacement(value == null ? "" : value.toString()));
		}
		return matcher.appendTail(sb).toString();
	}
}
