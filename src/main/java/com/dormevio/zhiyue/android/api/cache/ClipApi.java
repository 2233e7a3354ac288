/*
 * Reads the column list, per-column pages and mixed feeds through CacheApi, with copy names built
 * from user, column and type, so users and column types keep separate copies. forceReload turns
 * the caller's cache into REMOTE, and page then forces REMOTE_ONLY for any non-first offset, so
 * only first pages are stored. removeStoredClip deletes the page copy and both feed copies for one
 * name.
 */
package com.dormevio.zhiyue.android.api.cache;

import com.dormevio.zhiyue.android.api.cache.DataLoadPolicy.ApiResponse;
import com.dormevio.zhiyue.android.api.cache.DataLoadPolicy.CacheSource;
import com.dormevio.zhiyue.android.api.client.exception.ApiException;
import com.dormevio.zhiyue.android.api.client.exception.NetworkUnusableException;
import com.dormevio.zhiyue.android.api.model.meta.ClipItemPage;
import com.dormevio.zhiyue.android.api.model.meta.MixFeedBvo;
import com.dormevio.zhiyue.android.model.meta.clip.ClipMeta;
import com.dormevio.zhiyue.android.model.meta.clip.ClipMetaList;
import com.dormevio.zhiyue.android.system.SystemManagers;

import org.apache.http.HttpException;

import java.io.IOException;
import java.util.List;

/**
 * 栏目（专栏）列表与栏目内容页
 */
public class ClipApi extends CacheApi {
	public ClipApi(SystemManagers systemManagers) {
		super(systemManagers);
	}

	public void storeClips(String content) throws IOException {
		// Raw text replaces the copy that getAppClips parses; write also clears its memory entry.
		write("clips", content);
	}

	public ClipMetaList getAppClips(CacheSource cache, boolean isVip, boolean isVipBan)
			throws ApiException, HttpException, NetworkUnusableException, IOException {
		// loadList parses the copy as a list of ClipMeta.
		List<ClipMeta> clips = loadList(cache, "clips", ClipMeta.class, () -> remote().list(ClipMeta.class, "clips"));
		// Null when the source gives nothing, e.g. LOCAL with no copy.
		return clips == null ? null : new ClipMetaList(clips, isVip, isVipBan);
	}

	private static String name(String userId, String clipId, Object type) {
		// Example: user "u1", column "c9", type "tag1" give "clip_u1_c9_tag1"; a null user gives
		// "clip_null_c9_tag1".
		return "clip_" + userId + "_" + clipId + "_" + type;
	}

	/** pageInfo 为翻页位置：翻页只取服务器，第一页按 cache */
	public ClipItemPage getClipPage(String clipId, ClipItemPage.ClipType type, String pageInfo, String currentUserId,
			boolean forceReload, CacheSource cache, ApiResponse resp, String interval, String count)
			throws ApiException, HttpException, NetworkUnusableException, IOException {
		// count is sent but not part of the copy name.
		return load(page(forceReload ? CacheSource.REMOTE : cache, pageInfo), name(currentUserId, clipId, type),
				ClipItemPage.class, resp, () -> remote().get(ClipItemPage.class, "articles", "clipId", clipId, "offset", pageInfo, "count", count));
	}

	public MixFeedBvo getClipMixFeed(String clipId, ClipItemPage.ClipType type, String pageInfo, String currentUserId,
			boolean forceReload, CacheSource cache, ApiResponse resp, String loadMore, String feedMode, String feedType, String imprId)
			throws ApiException, HttpException, NetworkUnusableException, IOException {
		// feedType 为栏目下的标签（feeds 记录的 tag），各标签各存一份；feedMode "hot" 按浏览数排序
		return load(page(forceReload ? CacheSource.REMOTE : cache, pageInfo), name(currentUserId, clipId, feedType == null ? type : feedType) + "_feed" + ("hot".equals(feedMode) ? "_hot" : ""),
				MixFeedBvo.class, resp, () -> remote().get(MixFeedBvo.class, "feeds", "clipId", clipId, "offset", pageInfo, "tag", feedType,
						"sort", "hot".equals(feedMode) ? "article.views" : null));
	}

	public void removeStoredClip(String currentUserId, String clipId, String clipType, String order) throws IOException {
		// The three names match those getClipPage and getClipMixFeed build when clipType equals
		// the text used there.
		remove(name(currentUserId, clipId, clipType));
		remove(name(currentUserId, clipId, clipType) + "_feed");
		remove(name(currentUserId, clipId, clipType) + "_feed_hot");
	}
}
