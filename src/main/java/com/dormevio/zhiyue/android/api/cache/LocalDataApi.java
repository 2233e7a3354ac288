/*
 * Keeps the per-item content digest from the previous launch as one JSON text under "appDigest".
 * Saving takes raw text, and reading parses it into a string map.
 */
package com.dormevio.zhiyue.android.api.cache;

import com.dormevio.zhiyue.android.api.client.exception.ApiJsonException;
import com.dormevio.zhiyue.android.api.model.parser.JsonParser;
import com.dormevio.zhiyue.android.system.SystemManagers;
import com.dormevio.zhiyue.android.utils.JsonUtils;

import java.io.IOException;
import java.util.Map;
import java.util.TreeMap;

/**
 * 本地数据：应用内容摘要
 */
public class LocalDataApi extends CacheApi {
	public LocalDataApi(SystemManagers systemManagers) {
		super(systemManagers);
	}

	/** 上次启动时各项内容的摘要，没有时为空 */
	public Map<String, String> getAppDigest() {
		// A null or blank text, a read error or a parse error all fall through to a new empty
		// TreeMap, so callers never get null.
		try {
			String json = read("appDigest");
			if (json != null && !json.trim().isEmpty()) return new JsonParser(new JsonUtils.HttpRequestHelper()).toStringMap(json);
		} catch (IOException | ApiJsonException ignored) {
		}
		return new TreeMap<String, String>();
	}

	public void saveAppDigest(String digest) throws IOException {
		write("appDigest", digest);
	}
}
