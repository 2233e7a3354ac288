/*
 * Reads article pages by column position and optional tag, plus a member's liked items, through
 * CacheApi.load. The plain and array variants both delegate to getClipItemPageByTag, whose copy
 * name is built from position and tag only. Liked items switch to REMOTE_ONLY once an offset is
 * given.
 */
package com.dormevio.zhiyue.android.api.cache;

import com.dormevio.zhiyue.android.api.cache.DataLoadPolicy.CacheSource;
import com.dormevio.zhiyue.android.api.client.exception.ApiException;
import com.dormevio.zhiyue.android.api.client.exception.NetworkUnusableException;
import com.dormevio.zhiyue.android.api.model.meta.ClipItemPage;
import com.dormevio.zhiyue.android.system.SystemManagers;

import org.apache.http.HttpException;

import java.io.IOException;

/**
 * 按位置（栏目）取文章页，可按标签过滤
 */
public class ClipPageApi extends CacheApi {
	public ClipPageApi(SystemManagers systemManagers) {
		super(systemManagers);
	}

	public ClipItemPage getClipItemPage(String position, String userId, CacheSource cache)
			throws ApiException, HttpException, NetworkUnusableException, IOException {
		return getClipItemPageByTag(position, userId, cache, null);
	}

	public ClipItemPage getClipItemPageByTag(String position, String userId, CacheSource cache, String tag)
			throws ApiException, HttpException, NetworkUnusableException, IOException {
		// Example: position "p1" with no tag gives the copy "clipPage_p1_null".
		return load(cache, "clipPage_" + position + "_" + tag, ClipItemPage.class,
				() -> remote().get(ClipItemPage.class, "articles", "clipId", position, "tag", tag));
	}

	public ClipItemPage getClipArrayItemPage(String position, String isArray, CacheSource cache, String tag)
			throws ApiException, HttpException, NetworkUnusableException, IOException {
		// Reads and writes the same copy as getClipItemPageByTag for the same position and tag.
		return getClipItemPageByTag(position, null, cache, tag);
	}

	/** 会员赞过的；next 为翻页位置，翻页只取服务器 */
	public ClipItemPage getLikedItems(String userId, String next, CacheSource cache)
			throws ApiException, HttpException, NetworkUnusableException, IOException {
		// next null or "0" keeps cache and the copy liked_<userId>; any other offset is read
		// remote only, so the first page's copy stays.
		return load(next == null || "0".equals(next) ? cache : CacheSource.REMOTE_ONLY, "liked_" + userId, ClipItemPage.class,
				() -> remote().get(ClipItemPage.class, "likes", "userId", userId, "offset", next));
	}
}
