/*
 * Loads comments and messages addressed to the current member through CacheApi.load. Each copy
 * name carries the member id, so switching accounts reads a different copy.
 */
package com.dormevio.zhiyue.android.api.cache;

import com.dormevio.zhiyue.android.api.cache.DataLoadPolicy.CacheSource;
import com.dormevio.zhiyue.android.api.client.exception.ApiException;
import com.dormevio.zhiyue.android.api.client.exception.NetworkUnusableException;
import com.dormevio.zhiyue.android.model.meta.personal.CommentMessageListBvo;
import com.dormevio.zhiyue.android.model.meta.personal.Message2MeListBvo;
import com.dormevio.zhiyue.android.system.SystemManagers;

import org.apache.http.HttpException;

import java.io.IOException;

/**
 * 给我的评论与消息（toUserId 为当前会员）
 */
public class CommentMessageApi extends CacheApi {
	public CommentMessageApi(SystemManagers systemManagers) {
		super(systemManagers);
	}

	public CommentMessageListBvo getComment2Me(CacheSource cache, String rank, int count, String timestamp)
			throws HttpException, ApiException, NetworkUnusableException, IOException {
		// count is not part of the copy name, so a copy saved with one count is returned for any
		// other; the member id is read once for the name and again inside the lambda.
		return load(cache, "comment2me_" + remote().getUserId(), CommentMessageListBvo.class,
				() -> remote().get(CommentMessageListBvo.class, "comments", "toUserId", remote().getUserId(), "count", count));
	}

	public Message2MeListBvo getMessage2Me(CacheSource cache, String rank, int count, String timestamp)
			throws HttpException, ApiException, NetworkUnusableException, IOException {
		// Same pattern as getComment2Me, under "message2me_" plus the member id.
		return load(cache, "message2me_" + remote().getUserId(), Message2MeListBvo.class,
				() -> remote().get(Message2MeListBvo.class, "messages", "toUserId", remote().getUserId(), "count", count));
	}
}
