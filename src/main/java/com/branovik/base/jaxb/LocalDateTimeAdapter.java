/*
 * Converts between ISO-8601 text and LocalDateTime for JAXB, mapping empty text and null to null
 * in both directions.
 */
package com.branovik.base.jaxb;

import com.branovik.base.util.StringUtil;

import java.time.LocalDateTime;

import javax.xml.bind.annotation.adapters.XmlAdapter;

/**
 * 描述：JAXB 中 LocalDateTime 与 ISO 格式文本的转换
 */
public class LocalDateTimeAdapter extends XmlAdapter<String, LocalDateTime> {

	@Override
	public LocalDateTime unmarshal(String value) {
		// Text that is not in ISO local date-time layout throws DateTimeParseException.
		return StringUtil.isEmpty(value) ? null : LocalDateTime.parse(value);
	}

	@Override
	public String marshal(LocalDateTime value) {
		return value == null ? null : value.toString();
	}
}
