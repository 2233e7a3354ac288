/*
 * Loads the current user's system messages, with a separate cache entry for each user and state
 * pair.
 */
package com.dormevio.zhiyue.android.api.cache;

import com.dormevio.zhiyue.android.api.cache.DataLoadPolicy.CacheSource;
import com.dormevio.zhiyue.android.api.client.exception.ApiException;
import com.dormevio.zhiyue.android.api.client.exception.NetworkUnusableException;
import com.dormevio.zhiyue.android.model.meta.message.Messages;
import com.dormevio.zhiyue.android.system.SystemManagers;

import org.apache.http.HttpException;

import java.io.IOException;

/**
 * 系统消息，按状态分开存（状态 -1 为全部）
 */
public class MessagesApi extends CacheApi {
	public MessagesApi(SystemManagers systemManagers) {
		super(systemManagers);
	}

	public Messages getMessages(CacheSource cache, String rank, String count, String skip, String state)
			throws HttpException, NetworkUnusableException, ApiException, IOException {
		// The key holds both user id and state, so user "u1" with state "-1" gives
		// "messages_u1_-1". State "-1" is sent to the server as null, and the skip offset is
		// passed to page together with the caller's cache choice.
		return load(page(cache, skip),
				"messages_" + remote().getUserId() + "_" + state, Messages.class,
				() -> remote().get(Messages.class, "messages", "toUserId", remote().getUserId(), "state", "-1".equals(state) ? null : state, "offset", skip, "count", count));
	}
}
