/*
 * After the server answers a request for an administrator chat, opens the private chat when there
 * was no exception and the result code is 0; otherwise a toast shows the server message or a fixed
 * fallback text. accepted is shared with AdminChattingExtraCallback.
 */
package com.dormevio.zhiyue.android.view.activity.chatting;

import android.content.Context;

import com.dormevio.zhiyue.android.api.model.meta.ActionMessage;
import com.dormevio.zhiyue.android.utils.ToastUtils;
import com.dormevio.zhiyue.android.utils.im.RongCloudWrapper;
import com.dormevio.zhiyue.android.view.task.ActionTask;

/**
 * Opens the administrator's private chat once the server accepted it; otherwise tells why not.
 */
class AdminChattingCallback implements ActionTask.ActionCallback<ActionMessage> {

	final Context context;
	final String targetId;
	final String title;

	AdminChattingCallback(Context context, String targetId, String title) {
		this.context = context;
		this.targetId = targetId;
		this.title = title;
	}

	@Override
	public void onBegin() {
	}

	@Override
	public void handle(Exception e, ActionMessage result, int what) {
		if (accepted(context, e, result))
			RongCloudWrapper.startPrivateChatting(context, targetId, title);
	}

	static boolean accepted(Context context, Exception e, ActionMessage result) {
		// A null result or any exception counts as refused.
		if (e == null && result != null && result.getCode() == 0)
			return true;
		// An exception that comes with a non-null result still shows that result's message.
		ToastUtils.showToast(context, result != null && result.getMessage() != null ? result.getMessage() : "暂时无法打开聊天");
		return false;
	}
}
