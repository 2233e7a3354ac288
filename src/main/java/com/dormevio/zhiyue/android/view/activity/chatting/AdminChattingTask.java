package com.dormevio.zhiyue.android.view.activity.chatting;

import com.dormevio.zhiyue.android.api.ZhiyueApi;
import com.dormevio.zhiyue.android.api.model.meta.ActionMessage;
import com.dormevio.zhiyue.android.view.task.ActionTask;

/**
 * An administrator's private chat is announced to the server before it opens.
 */
class AdminChattingTask extends ActionTask<ActionMessage> {

	final String targetId;

	AdminChattingTask(String targetId) {
		this.targetId = targetId;
	}

	@Override
	protected ActionMessage doAction() throws Exception {
		return ZhiyueApi.getInstance().mpChatAdmin(targetId);
	}
}
