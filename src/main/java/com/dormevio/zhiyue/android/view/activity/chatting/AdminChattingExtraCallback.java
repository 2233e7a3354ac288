/*
 * Uses AdminChattingCallback.accepted for the check, which also shows the toast when refused; once
 * accepted the chat opens with title, target, icon and extra data, passed with the title first,
 * while the other callback passes the target id before the title.
 */
package com.dormevio.zhiyue.android.view.activity.chatting;

import android.content.Context;

import com.dormevio.zhiyue.android.api.model.meta.ActionMessage;
import com.dormevio.zhiyue.android.utils.im.RongCloudWrapper;
import com.dormevio.zhiyue.android.view.task.ActionTask;

/**
 * Opens the administrator's private chat with the other side's icon and extra data once the
 * server accepted it.
 */
class AdminChattingExtraCallback implements ActionTask.ActionCallback<ActionMessage> {

	final Context context;
	final String title;
	final String targetId;
	final String icon;
	final String extraData;

	AdminChattingExtraCallback(Context context, String title, String targetId, String icon, String extraData) {
		this.context = context;
		this.title = title;
		this.targetId = targetId;
		this.icon = icon;
		this.extraData = extraData;
	}

	@Override
	public void onBegin() {
	}

	@Override
	public void handle(Exception e, ActionMessage result, int what) {
		if (AdminChattingCallback.accepted(context, e, result))
			RongCloudWrapper.startPrivateChatting(context, title, targetId, icon, extraData);
	}
}
