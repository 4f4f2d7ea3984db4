package com.branovik.base.util;

import com.branovik.base.exception.BaseException;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;

/**
 * 描述：JSON 工具类
 */
public class JsonUtil {
	private static final ObjectMapper MAPPER = new ObjectMapper().findAndRegisterModules()
			.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);

	public static <T> T toBean(String json, Class<T> clazz) {
		try {
			return MAPPER.readValue(json, clazz);
		} catch (Exception e) {
			throw new BaseException("JSON 转换失败：" + e.getMessage());
		}
	}
}
