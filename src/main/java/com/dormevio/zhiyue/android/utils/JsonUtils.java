/*
 * Centralizes Jackson use around one shared ObjectMapper, configured when the class loads. Unknown
 * input properties are ignored, empty beans serialize instead of failing, null properties are
 * omitted, and fields of any visibility are detected. Failures in parse, parseList, convert and
 * write are wrapped in ApiJsonException naming the target type, while toJson swallows errors. The
 * nested classes forward to these methods; only fromJson with a JsonSource uses a mapper other
 * than the shared one.
 */
package com.dormevio.zhiyue.android.utils;

import com.dormevio.zhiyue.android.api.client.exception.ApiJsonException;
import com.dormevio.zhiyue.android.utils.json.JsonSource;
import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.PropertyAccessor;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.JavaType;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.SerializationFeature;

import java.util.List;

/**
 * 应用唯一的 JSON 入口：一个 ObjectMapper（Jackson），忽略未知字段，不输出 null 字段，
 * 私有字段与 getter/setter 一样作为属性
 */
public class JsonUtils {
	/**
	 * An ObjectMapper can be shared across threads once configured. Because getMapper exposes this
	 * instance, any later change to its configuration affects every caller.
	 */
	private static final ObjectMapper MAPPER = new ObjectMapper()
			.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false)
			.configure(SerializationFeature.FAIL_ON_EMPTY_BEANS, false)
			.setSerializationInclusion(JsonInclude.Include.NON_NULL)
			.setVisibility(PropertyAccessor.FIELD, JsonAutoDetect.Visibility.ANY);

	public static ObjectMapper getMapper() {
		return MAPPER;
	}

	public static <T> T parse(String json, Class<T> c) throws ApiJsonException {
		return parse(MAPPER, json, c);
	}

	public static <T> T parse(ObjectMapper mapper, String json, Class<T> c) throws ApiJsonException {
		try {
			return mapper.readValue(json, c);
		} catch (Exception e) {
			throw new ApiJsonException("json parse error: " + c.getSimpleName(), e);
		}
	}

	public static <T> List<T> parseList(String json, Class<T> c) throws ApiJsonException {
		try {
			// A plain Class cannot express List<T>, so the collection type is built explicitly;
			// otherwise the elements would come back as maps.
			JavaType type = MAPPER.getTypeFactory().constructCollectionType(List.class, c);
			return MAPPER.readValue(json, type);
		} catch (Exception e) {
			throw new ApiJsonException("json parse error: List<" + c.getSimpleName() + ">", e);
		}
	}

	/** 不抛异常，失败时返回 "" */
	public static String toJson(Object o) {
		try {
			return MAPPER.writeValueAsString(o);
		} catch (Exception e) {
			// A serialization failure returns an empty string, which is not valid JSON; the
			// ImageDraftJson methods throw instead.
			return "";
		}
	}

	/** Map 或 JsonNode 转为 bean */
	public static <T> T convert(Object mapOrNode, Class<T> c) throws ApiJsonException {
		try {
			return MAPPER.convertValue(mapOrNode, c);
		} catch (IllegalArgumentException e) {
			throw new ApiJsonException("json convert error: " + c.getSimpleName(), e);
		}
	}

	static String write(Object o) throws ApiJsonException {
		try {
			return MAPPER.writeValueAsString(o);
		} catch (Exception e) {
			throw new ApiJsonException("json write error", e);
		}
	}

	/** 读 JSON；实例交给 JsonMapParser 等解析器，提供同一个 ObjectMapper */
	public static class HttpRequestHelper {
		public ObjectMapper getMapper() {
			return MAPPER;
		}

		public static <T> T parse(String json, Class<T> c) throws ApiJsonException {
			return JsonUtils.parse(json, c);
		}

		public static <T> List<T> parseList(String json, Class<T> c) throws ApiJsonException {
			return JsonUtils.parseList(json, c);
		}

		public static <T> T fromJson(String json, Class<T> c) throws ApiJsonException {
			return JsonUtils.parse(json, c);
		}

		public static <T> T fromJson(JsonSource source, String json, Class<T> c) throws ApiJsonException {
			// The source's mapper is used here, and its configuration may differ from the shared
			// one.
			return JsonUtils.parse(source.getMapper(), json, c);
		}
	}

	/** 写 JSON；失败时抛 ApiJsonException */
	public static class ImageDraftJson {
		public static String toJson(Object o) throws ApiJsonException {
			return write(o);
		}

		public static String serialize(Object o) throws ApiJsonException {
			return write(o);
		}
	}
}
