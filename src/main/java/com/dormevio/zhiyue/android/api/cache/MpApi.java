/*
 * Handles official-account messages and the chat page's discover data. Each member's messages for
 * each account sit under one key built by name. Store, clear and load for the same pair must
 * therefore pass the same mpId and userId. Sending text, a sticker or a typed message goes
 * straight to the server and returns its reply; nothing here touches the local list afterwards.
 */
package com.dormevio.zhiyue.android.api.cache;

import com.dormevio.zhiyue.android.api.cache.DataLoadPolicy.CacheSource;
import com.dormevio.zhiyue.android.api.client.exception.ApiException;
import com.dormevio.zhiyue.android.api.client.exception.ApiJsonException;
import com.dormevio.zhiyue.android.api.client.exception.NetworkUnusableException;
import com.dormevio.zhiyue.android.api.model.meta.MpMessageBvo;
import com.dormevio.zhiyue.android.api.model.meta.MpMessageListBvo;
import com.dormevio.zhiyue.android.model.meta.chatting.ChattingTasksWithDiscover;
import com.dormevio.zhiyue.android.model.meta.chatting.Sticker;
import com.dormevio.zhiyue.android.system.SystemManagers;

import org.apache.http.HttpException;

import java.io.IOException;

/**
 * 公众号（mp）消息：每个会员每个公众号一份本地列表；聊天页的发现
 */
public class MpApi extends CacheApi {
	public MpApi(SystemManagers systemManagers) {
		super(systemManagers);
	}

	/**
	 * The user id comes first, so user "u1" and account "m9" give "mp_u1_m9".
	 */
	private static String name(String mpId, String userId) {
		return "mp_" + userId + "_" + mpId;
	}

	public void storeMpMessages(String mpId, MpMessageListBvo messages, String userId) throws IOException, ApiJsonException {
		store(name(mpId, userId), messages);
	}

	public void clearMpMessages(String mpId, String userId) throws IOException {
		remove(name(mpId, userId));
	}

	/** 连不上时用上次的 */
	public ChattingTasksWithDiscover getChattingTasks(String userId) throws IOException, ApiException {
		// Always asks REMOTE_FIRST under "chatting_<userId>". Network-level failures are rewrapped
		// as IOException with the original as cause, so callers see only IOException and
		// ApiException.
		try {
			return load(CacheSource.REMOTE_FIRST, "chatting_" + userId, ChattingTasksWithDiscover.class,
					() -> remote().get(ChattingTasksWithDiscover.class, "discovers"));
		} catch (HttpException | NetworkUnusableException e) {
			throw new IOException(e.getMessage(), e);
		}
	}

	public MpMessageListBvo getMpMessages(CacheSource cache, String mpId, String userId, int count, String rank, String timestamp)
			throws NetworkUnusableException, IOException, HttpException, ApiException {
		// The cache key is name(mpId, userId), the same key that storeMpMessages and
		// clearMpMessages use. The caller's cache source is passed through unchanged.
		return load(cache, name(mpId, userId), MpMessageListBvo.class,
				() -> remote().get(MpMessageListBvo.class, "mpMessages", "mpId", mpId, "count", count));
	}

	public MpMessageBvo postMpMessage(String mpId, String content, String userId)
			throws NetworkUnusableException, IOException, HttpException, ApiException {
		return remote().sendMpMessage(mpId, content, "text");
	}

	public MpMessageBvo postMpSticker(String mpId, String userId, Sticker sticker)
			throws HttpException, NetworkUnusableException, ApiException, IOException {
		// The type is the fixed string "sticker", whereas postMpTypedMessage sends the caller's
		// int type.
		return remote().post(MpMessageBvo.class, "mpMessages", "mpId", mpId, "userId", userId, "type", "sticker", "sticker", sticker);
	}

	public MpMessageBvo postMpTypedMessage(String mpId, int type, String content, String userId)
			throws NetworkUnusableException, IOException, HttpException, ApiException {
		return remote().post(MpMessageBvo.class, "mpMessages", "mpId", mpId, "userId", userId, "type", type, "content", content);
	}
}
