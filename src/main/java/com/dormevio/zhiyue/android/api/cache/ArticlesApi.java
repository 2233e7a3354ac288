/*
 * Loads article lists for a column, for a keyword search and for one member's posts, each through
 * CacheApi.load under its own copy name. Searches and member posts use the caller's CacheSource
 * only on the first page and switch to REMOTE_ONLY once an offset is given, so later pages do not
 * replace the first page's copy.
 */
package com.dormevio.zhiyue.android.api.cache;

import com.dormevio.zhiyue.android.api.cache.DataLoadPolicy.CacheSource;
import com.dormevio.zhiyue.android.api.client.exception.ApiException;
import com.dormevio.zhiyue.android.api.client.exception.NetworkUnusableException;
import com.dormevio.zhiyue.android.api.model.meta.VoArticles;
import com.dormevio.zhiyue.android.system.SystemManagers;

import org.apache.http.HttpException;

import java.io.IOException;

/**
 * 栏目文章列表与文章搜索
 */
public class ArticlesApi extends CacheApi {
	public ArticlesApi(SystemManagers systemManagers) {
		super(systemManagers);
	}

	public VoArticles getArticles(String position, String withUp, CacheSource cache, String since)
			throws ApiException, HttpException, NetworkUnusableException, IOException {
		// since goes to the server but not into the copy name, so every since value shares
		// articles_<position>.
		return load(cache, "articles_" + position, VoArticles.class,
				() -> remote().get(VoArticles.class, "articles", "clipId", position, "since", since));
	}

	public VoArticles searchArticles(String appId, String key, String type, CacheSource cache, String skip)
			throws HttpException, IOException, ApiException, NetworkUnusableException {
		// Example: skip "20" turns any cache into REMOTE_ONLY; skip null or "0" keeps cache and
		// the copy search_<key>_<type>. An empty skip counts as a later page here, unlike
		// CacheApi.page.
		return load(skip == null || "0".equals(skip) ? cache : CacheSource.REMOTE_ONLY, "search_" + key + "_" + type, VoArticles.class,
				() -> remote().get(VoArticles.class, "articles", "q", key, "type", type, "offset", skip));
	}

	/** 会员发的文章（动态）；next 为翻页位置，翻页只取服务器 */
	public VoArticles getUserArticles(String userId, String next, String count, CacheSource cache)
			throws HttpException, IOException, ApiException, NetworkUnusableException {
		// count is sent but not part of the copy name.
		return load(next == null || "0".equals(next) ? cache : CacheSource.REMOTE_ONLY, "userArticles_" + userId, VoArticles.class,
				() -> remote().get(VoArticles.class, "articles", "userId", userId, "offset", next, "count", count));
	}
}
