package com.dormevio.zhiyue.android.view.activity.chatting;

/**
 * The announcement of an administrator's private chat that carries an icon and extra data.
 */
class AdminChattingExtraTask extends AdminChattingTask {

	AdminChattingExtraTask(String targetId) {
		super(targetId);
	}
}
