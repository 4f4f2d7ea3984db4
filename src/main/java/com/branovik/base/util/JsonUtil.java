/*
 * Wraps one shared Jackson ObjectMapper for writing JSON, parsing it into beans or trees, and
 * reading single fields from trees with null-tolerant fallbacks. Parse and write failures surface
 * as BaseException; toBean(JsonNode) calls convertValue directly, so its failures pass through
 * unwrapped.
 */
package com.branovik.base.util;

import com.branovik.base.exception.BaseException;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

/**
 * 描述：JSON 工具类
 */
public class JsonUtil {
	/**
	 * Modules found on the classpath are registered, and unknown JSON properties are ignored
	 * rather than failing the read, so extra fields in input do not stop binding.
	 */
	private static final ObjectMapper MAPPER = new ObjectMapper().findAndRegisterModules()
			.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);

	public static ObjectMapper getMapper() {
		return MAPPER;
	}

	public static ObjectNode createObjectNode() {
		return MAPPER.createObjectNode();
	}

	public static ArrayNode createArrayNode() {
		return MAPPER.createArrayNode();
	}

	public static JsonNode toJsonNode(Object obj) {
		try {
			// A String is always parsed as JSON text, so "{\"a\":1}" yields an object node; any
			// other value is converted through its properties.
			return obj instanceof String ? MAPPER.readTree((String) obj) : MAPPER.valueToTree(obj);
		} catch (Exception e) {
			throw new BaseException("JSON 转换失败：" + e.getMessage(), e);
		}
	}

	public static String toJson(Object obj) {
		try {
			return MAPPER.writeValueAsString(obj);
		} catch (Exception e) {
			throw new BaseException("JSON 转换失败：" + e.getMessage(), e);
		}
	}

	/**
	 * 取节点的文本属性，节点或属性不存在时为 null
	 */
	public static String getString(JsonNode node, String key) {
		JsonNode value = node == null ? null : node.get(key);
		// A JSON null counts as absent; other scalar nodes are rendered through asText, so the
		// number 5 becomes "5".
		return value == null || value.isNull() ? null : value.asText();
	}

	public static <T> T toBean(String json, Class<T> clazz) {
		try {
			return MAPPER.readValue(json, clazz);
		} catch (Exception e) {
			throw new BaseException("JSON 转换失败：" + e.getMessage(), e);
		}
	}

	public static <T> T toBean(JsonNode node, Class<T> clazz) {
		return MAPPER.convertValue(node, clazz);
	}

	/**
	 * 取节点的整数属性，节点或属性不存在时为默认值
	 */
	public static int getInt(JsonNode node, String key, int defaultValue) {
		JsonNode value = node == null ? null : node.get(key);
		// asInt falls back to defaultValue when the text cannot be read as a number, so "abc" with
		// default 0 yields 0.
		return value == null || value.isNull() ? defaultValue : value.asInt(defaultValue);
	}

	public static String toJsonString(Object obj) {
		return toJson(obj);
	}

	/**
	 * 取节点的数组属性，不是数组时为空数组
	 */
	public static ArrayNode getArray(JsonNode node, String key) {
		JsonNode value = node == null ? null : node.get(key);
		// A missing key or a non-array value yields a new empty array that is not attached to
		// node, so adding to it leaves node unchanged.
		return value instanceof ArrayNode ? (ArrayNode) value : createArrayNode();
	}

	@SuppressWarnings("unchecked")
	public static java.util.Map<String, Object> toMap(String json) {
		// The raw Map class is cast to Map<String, Object>; nested JSON objects come back as maps
		// and arrays as lists.
		return toBean(json, java.util.Map.class);
	}

	/**
	 * 取节点的文本属性，节点或属性不存在时为默认值
	 */
	public static String getString(JsonNode node, String key, String defaultValue) {
		String value = getString(node, key);
		return value == null ? defaultValue : value;
	}
}
