/*
 * Handles the result of the reconnect action started from the chatting header's reconnect bar. It
 * shows the header progress bar when the action begins and hides it when the result arrives. An
 * exception or a non-zero result code is reported through the fragment's notice. On success with a
 * non-blank message, it hides the reconnect bar, refreshes the chatting state and resets the
 * conversation-list URI. It reaches the fragment through the owning click listener.
 */
package com.dormevio.zhiyue.android.view.activity.chatting;

import android.view.View;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.api.model.meta.VoActionResult;
import com.dormevio.zhiyue.android.utils.StringUtils;
import com.dormevio.zhiyue.android.view.task.ActionTask;

class ReconnectCallback implements ActionTask.ActionCallback {
	final ReconnectClickListener owner;

	ReconnectCallback(ReconnectClickListener owner) {
		this.owner = owner;
	}

	@Override
	public void onBegin() {
		owner.fragment.findViewById(R.id.header_progress).setVisibility(View.VISIBLE);
	}

	@Override
	public void handle(Exception exception, Object result, int callbackId) {
		// The result must be a VoActionResult; any other type fails this cast.
		showResult(exception, (VoActionResult) result, callbackId);
	}

	public void showResult(Exception exception, VoActionResult result, int callbackId) {
		owner.fragment.findViewById(R.id.header_progress).setVisibility(View.GONE);
		// 成功则更新头部的任务列表

		if (exception != null) {
			// The exception's message is appended to the action-failed text.
			owner.fragment.notice(owner.fragment.getString(R.string.action_fail) + exception.getMessage());
			return;
		}
		// A missing result, or any result code other than 0, counts as failure.
		if (result == null || result.getResult() != 0) {
			owner.fragment.notice(owner.fragment.getString(R.string.action_fail));
			return;
		}

		// A success with a blank message only hides the progress bar; the reconnect bar stays
		// visible.
		if (exception == null && result.getResult() == 0 && StringUtils.isNotBlank(result.getMessage())) {
			// 数据有更新，重新获取一下
			owner.fragment.findViewById(R.id.lay_reconnect).setVisibility(View.GONE);
			owner.fragment.refreshChattingState();
			owner.fragment.setConversationListUri();
		}
	}

}
