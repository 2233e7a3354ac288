package com.dormevio.zhiyue.android.view.activity.chatting;

import android.app.Activity;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.model.meta.push.PushVO;
import com.dormevio.zhiyue.android.utils.StringUtils;
import com.dormevio.zhiyue.android.view.activity.vip.VipLoginActivity;
import com.dormevio.zhiyue.android.view.task.UserInfoLoadTask;

/**
 * Opens the chat screen for the home screen: for a chat push (its task id is the conversation,
 * "group" content a group chat) or once the member is signed in; without a member, sign-in is
 * asked for.
 */
public class ChatController implements UserInfoLoadTask.Callback {

	final Activity activity;
	/** Request code of the sign-in asked for; its result opens the chat (see MainController). */
	final int requestGroup;

	public ChatController(Activity activity, int requestGroup, int requestSearch, int requestChatAccess) {
		this.activity = activity;
		this.requestGroup = requestGroup;
	}

	/** With a PushVO its conversation opens too. */
	public void openChat(Object param) {
		PushVO push = param instanceof PushVO ? (PushVO) param : null;
		ChattingUtils.startChattingActivity(activity, activity.getString(R.string.talk),
				push != null ? push.getTaskid() : null,
				push != null && StringUtils.equals(push.getArticleContent(), "group"));
	}

	@Override
	public void onPush(PushVO push) {
		openChat(push);
	}

	@Override
	public void onSuccess(Object result) {
		openChat(null);
	}

	@Override
	public void onFailure(Object result) {
		VipLoginActivity.startForResult(activity, requestGroup);
	}
}
