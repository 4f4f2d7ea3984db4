/*
 * Gives the start of today in the system default time zone as a legacy Date, and the current local
 * time formatted with a caller-given pattern.
 */
package com.branovik.base.util.time;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.Date;

/**
 * 描述：日期工具类
 */
public class DateUtil {

	/**
	 * 当天的开始时间（0 点）
	 */
	public static Date getStartTime() {
		return Date.from(LocalDate.now().atStartOfDay(ZoneId.systemDefault()).toInstant());
	}

	/**
	 * 当前时间按格式输出，如 yyyy-MM-dd
	 */
	public static String getCurrentTime(String pattern) {
		return LocalDateTime.now().format(DateTimeFormatter.ofPattern(pattern));
	}
}
