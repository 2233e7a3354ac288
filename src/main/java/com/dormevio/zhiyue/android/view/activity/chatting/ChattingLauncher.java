package com.dormevio.zhiyue.android.view.activity.chatting;

import android.app.Activity;

import com.dormevio.zhiyue.android.R;

/**
 * Opens a group chat from a link in an article.
 */
public class ChattingLauncher {

	public static void open(Activity activity, String groupId) {
		ChattingUtils.startGroupChatting(activity, activity.getString(R.string.group), groupId);
	}
}
