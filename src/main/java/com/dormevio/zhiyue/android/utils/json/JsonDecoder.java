/*
 * Static entry points that forward to JsonUtils. fromJson parses one object with the mapper the
 * caller passes, parseList parses a list, and both report failures as ApiJsonException.
 */
package com.dormevio.zhiyue.android.utils.json;

import com.dormevio.zhiyue.android.api.client.exception.ApiJsonException;
import com.dormevio.zhiyue.android.utils.JsonUtils;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.util.List;

public class JsonDecoder {
	public static <T> T fromJson(ObjectMapper mapper, String json, Class<T> c) throws ApiJsonException {
		return JsonUtils.parse(mapper, json, c);
	}

	public static <T> List<T> parseList(String json, Class<T> c) throws ApiJsonException {
		return JsonUtils.parseList(json, c);
	}
}
