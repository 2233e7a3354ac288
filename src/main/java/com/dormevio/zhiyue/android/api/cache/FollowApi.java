/*
 * Wraps the follow endpoints and a cached list of the people a user follows. Follow and unfollow
 * go straight to the server and build the record id from the remote client's current user id and
 * the target id. That current id must already be known before either call. The list is cached per
 * user, and only its first page may use the caller's cache choice.
 */
package com.dormevio.zhiyue.android.api.cache;

import com.dormevio.zhiyue.android.api.cache.DataLoadPolicy.CacheSource;
import com.dormevio.zhiyue.android.api.client.exception.ApiException;
import com.dormevio.zhiyue.android.api.client.exception.NetworkUnusableException;
import com.dormevio.zhiyue.android.api.model.meta.ActionMessage;
import com.dormevio.zhiyue.android.model.meta.userfollow.UserFollowMetaList;
import com.dormevio.zhiyue.android.system.SystemManagers;

import org.apache.http.HttpException;

import java.io.IOException;

/**
 * 关注：记录 id 为 关注者_被关注者
 */
public class FollowApi extends CacheApi {
	public FollowApi(SystemManagers systemManagers) {
		super(systemManagers);
	}

	public ActionMessage follow(String userId, String source) throws ApiException, HttpException {
		String me = remote().getUserId();
		// For user "u1" following "u2" the id is "u1_u2", and unfollow posts to
		// "follows/u1_u2/delete".
		return remote().post(ActionMessage.class, "follows", "id", me + "_" + userId, "userId", me, "followUserId", userId, "source", source);
	}

	public ActionMessage unfollow(String userId, String source) throws ApiException, HttpException {
		return remote().post(ActionMessage.class, "follows/" + remote().getUserId() + "_" + userId + "/delete");
	}

	/** userId 关注的人；loadMore 为翻页位置 */
	public UserFollowMetaList getFollowList(String recommend, String loadMore, String userId, int count, CacheSource cache)
			throws HttpException, ApiException, NetworkUnusableException, IOException {
		// A null or empty loadMore means the first page and keeps the caller's cache source. Any
		// other offset forces REMOTE_ONLY under the same "follows_<userId>" key.
		return load(loadMore == null || loadMore.isEmpty() ? cache : CacheSource.REMOTE_ONLY, "follows_" + userId, UserFollowMetaList.class,
				() -> remote().get(UserFollowMetaList.class, "follows", "userId", userId, "offset", loadMore, "count", count));
	}
}
