/*
 * Loads a street page in two modes chosen by next. The first page, with next null or "0", is the
 * first "streets" record, cached per street and sell flag. Later pages fetch products from the
 * server only and wrap them in a StreetMeta with a computed next offset.
 */
package com.dormevio.zhiyue.android.api.cache;

import com.dormevio.zhiyue.android.api.cache.DataLoadPolicy.ApiResponse;
import com.dormevio.zhiyue.android.api.cache.DataLoadPolicy.CacheSource;
import com.dormevio.zhiyue.android.api.client.exception.ApiException;
import com.dormevio.zhiyue.android.api.client.exception.NetworkUnusableException;
import com.dormevio.zhiyue.android.model.meta.order.StreetMeta;
import com.dormevio.zhiyue.android.system.SystemManagers;
import com.dormevio.zhiyue.android.utils.JsonUtils;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import org.apache.http.HttpException;

import java.io.IOException;

/**
 * 街区：第一页是 streets 的记录（栏目、头条、商品），之后按 next 翻 products（只取服务器）
 */
public class StreetApi extends CacheApi {
	/**
	 * Sent as count, and also used to detect the last page.
	 */
	private static final int PAGE = 20;

	public StreetApi(SystemManagers systemManagers) {
		super(systemManagers);
	}

	public StreetMeta getStreet(String streetId, String next, String city, String columnId, CacheSource cache,
			ApiResponse resp, boolean sell) throws ApiException, HttpException, NetworkUnusableException, IOException {
		if (next == null || "0".equals(next))
			return load(cache, "street_" + streetId + "_" + sell, StreetMeta.class, resp,
					() -> remote().first(StreetMeta.class, "streets", "streetId", streetId));
		return load(CacheSource.REMOTE_ONLY, "street", StreetMeta.class, resp, () -> {
			JsonNode items = remote().get(JsonNode.class, "products", "streetId", streetId, "offset", next, "count", PAGE);
			ObjectNode page = JsonUtils.getMapper().createObjectNode();
			page.set("products", items);
			// A non-numeric next is treated as offset 0.
			int offset = next.matches("\\d+") ? Integer.parseInt(next) : 0;
			// Fewer than PAGE items marks the end with "0". For example, next "40" with 20 items
			// gives "60", while 7 items gives "0".
			page.put("next", items.size() < PAGE ? "0" : String.valueOf(offset + items.size()));
			return JsonUtils.convert(page, StreetMeta.class);
		});
	}
}
