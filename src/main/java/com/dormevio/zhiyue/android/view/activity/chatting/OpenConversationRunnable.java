package com.dormevio.zhiyue.android.view.activity.chatting;

import android.app.Activity;

/**
 * Opens the conversation the chat screen was started for. A refresh that retains the screen's
 * state (coming back to it) does not open it again.
 */
class OpenConversationRunnable implements Runnable {

	final ChattingHeaderFragment fragment;
	final boolean retainState;
	final boolean isGroup;
	final String targetId;

	OpenConversationRunnable(ChattingHeaderFragment fragment, boolean retainState, boolean isGroup, String targetId) {
		this.fragment = fragment;
		this.retainState = retainState;
		this.isGroup = isGroup;
		this.targetId = targetId;
	}

	@Override
	public void run() {
		if (retainState)
			return;
		final Activity activity = fragment.getActivity();
		final String title = fragment.chattingParams != null ? fragment.chattingParams.title : "";
		activity.runOnUiThread(() -> {
			if (isGroup)
				ChattingUtils.startGroupChatting(activity, title, targetId);
			else
				ChattingUtils.startPrivateChatting(activity, title, targetId);
		});
	}
}
