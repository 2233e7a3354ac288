package com.dormevio.zhiyue.android.view.activity.chatting;

import android.app.Activity;

/**
 * The chat entry of the district menu; back from signing in (requestLogin), the chat screen opens.
 */
public class ChatMenu extends ChatController {

	public ChatMenu(Activity activity, int requestLogin, int requestSearch, int requestChatAccess) {
		super(activity, requestLogin, requestSearch, requestChatAccess);
	}

	public void handleLoginResult(Object result) {
		openChat(result);
	}
}
