/*
 * Gives access to the shared ObjectMapper held by JsonUtils.
 */
package com.dormevio.zhiyue.android.utils.json;

import com.dormevio.zhiyue.android.utils.JsonUtils;
import com.fasterxml.jackson.databind.ObjectMapper;

public class JsonConfig {
	public static ObjectMapper getMapper() {
		return JsonUtils.getMapper();
	}
}
