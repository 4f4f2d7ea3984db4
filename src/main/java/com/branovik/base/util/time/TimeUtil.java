/*
 * Formats a date-time as yyyy-MM-dd, giving an empty string for null, and exposes the current
 * epoch time in milliseconds.
 */
package com.branovik.base.util.time;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;

/**
 * 描述：时间工具类
 */
public class TimeUtil {

	/**
	 * 日期字符串 yyyy-MM-dd，时间为空时为空字符串
	 */
	public static String getDateString(LocalDateTime time) {
		return time == null ? "" : time.format(DateTimeFormatter.ofPattern("yyyy-MM-dd"));
	}

	public static long getCurrentTimeMillis() {
		return System.currentTimeMillis();
	}
}
