/*
 * Formats and parses dates and date-times with the fixed patterns yyyy-MM-dd HH:mm:ss and
 * yyyy-MM-dd, or a pattern the caller gives, building a new DateTimeFormatter on each call.
 */
package com.branovik.base.util.time;

import java.text.ParseException;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;

/**
 * 描述：日期格式化
 */
public class DateFormatUtil {
	private static final String DATE_TIME = "yyyy-MM-dd HH:mm:ss";
	private static final String DATE = "yyyy-MM-dd";

	public static String formaDateTime(LocalDateTime time) {
		return format(time, DATE_TIME);
	}

	public static String format(LocalDateTime time, String pattern) {
		return time.format(DateTimeFormatter.ofPattern(pattern));
	}

	public static String formatDate(LocalDate date) {
		return date.format(DateTimeFormatter.ofPattern(DATE));
	}

	/**
	 * 解析 yyyy-MM-dd HH:mm:ss
	 */
	public static LocalDateTime parse(String text) {
		return LocalDateTime.parse(text, DateTimeFormatter.ofPattern(DATE_TIME));
	}

	/**
	 * 解析 yyyy-MM-dd（可带时间部分，如 2021-07-14 00:00:00，时间部分忽略），时间为 0 点
	 */
	public static LocalDateTime parseDate(String text) throws ParseException {
		try {
			// Text longer than the ten-character date pattern is cut to its first ten characters,
			// so "2021-07-14 08:30:00" parses as 2021-07-14T00:00.
			return LocalDate.parse(text.length() > DATE.length() ? text.substring(0, DATE.length()) : text, DateTimeFormatter.ofPattern(DATE)).atStartOfDay();
		} catch (DateTimeParseException e) {
			// The java.time error is rethrown as a checked ParseException holding the input text
			// and the failing index.
			throw new ParseException(text, e.getErrorIndex());
		}
	}
}
