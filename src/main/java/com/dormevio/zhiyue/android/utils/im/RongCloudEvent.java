/*
 * Shared singleton that asks the RongCloud IM client for one conversation's unread message count.
 * The count comes back through the given callback, not as a return value.
 */
package com.dormevio.zhiyue.android.utils.im;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;

/** 融云会话事件：频道（群聊）的未读数 */
public class RongCloudEvent {
	private static final RongCloudEvent INSTANCE = new RongCloudEvent();

	public static RongCloudEvent getInstance() {
		return INSTANCE;
	}

	/** 查询某个会话的未读消息数，结果交给 callback */
	public void getChattingClipCount(Conversation.ConversationType type, String targetId,
			RongIMClient.ResultCallback<Integer> callback) {
		RongIMClient.getUnreadCount(type, targetId, callback);
	}
}
