/*
 * Loads a member's feed through CacheApi.load. The current member's feed lives under the fixed
 * copy "feed", so text stored by storeFeed is what a local read for that member returns.
 */
package com.dormevio.zhiyue.android.api.cache;

import com.dormevio.zhiyue.android.api.cache.DataLoadPolicy.ApiResponse;
import com.dormevio.zhiyue.android.api.cache.DataLoadPolicy.CacheSource;
import com.dormevio.zhiyue.android.api.client.exception.ApiException;
import com.dormevio.zhiyue.android.api.client.exception.NetworkUnusableException;
import com.dormevio.zhiyue.android.api.model.meta.VoUserFeeds;
import com.dormevio.zhiyue.android.system.SystemManagers;

import org.apache.http.HttpException;

import java.io.IOException;

/**
 * 会员动态；当前会员的一份随启动数据存下
 */
public class FeedApi extends CacheApi {
	public FeedApi(SystemManagers systemManagers) {
		super(systemManagers);
	}

	private static String name(String userId) {
		// Example: a null id or the current member's id gives "feed"; another id "u2" gives
		// "feed_u2".
		return userId == null || userId.equals(remote().getUserId()) ? "feed" : "feed_" + userId;
	}

	public void storeFeed(String content) throws IOException {
		write("feed", content);
	}

	public VoUserFeeds getUserFeeds(String userId, CacheSource cache, ApiResponse resp)
			throws ApiException, HttpException, NetworkUnusableException, IOException {
		// resp reports whether the feed came from the local copy or the server; a null userId is
		// sent to the server as given.
		return load(cache, name(userId), VoUserFeeds.class, resp, () -> remote().get(VoUserFeeds.class, "feeds", "userId", userId));
	}
}
