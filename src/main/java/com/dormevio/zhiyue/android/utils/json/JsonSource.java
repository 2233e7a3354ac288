/*
 * Wraps one ObjectMapper for parsing. getDefault returns a single instance built when the class
 * loads from JsonUtils.getMapper, and other instances hold whatever mapper they are given.
 */
package com.dormevio.zhiyue.android.utils.json;

import com.dormevio.zhiyue.android.utils.JsonUtils;
import com.fasterxml.jackson.databind.ObjectMapper;

/** 解析所用的 ObjectMapper；默认即 JsonUtils 的那一个 */
public class JsonSource {
	private static final JsonSource DEFAULT = new JsonSource(JsonUtils.getMapper());
	private final ObjectMapper mapper;

	public JsonSource(ObjectMapper mapper) {
		this.mapper = mapper;
	}

	public static JsonSource getDefault() {
		return DEFAULT;
	}

	public ObjectMapper getMapper() {
		return mapper;
	}
}
