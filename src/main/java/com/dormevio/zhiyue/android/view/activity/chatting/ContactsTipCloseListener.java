package com.dormevio.zhiyue.android.view.activity.chatting;

import android.view.View;

/**
 * Closing the contacts-import tip hides it for good for this member.
 */
class ContactsTipCloseListener implements View.OnClickListener {

	final ChattingHeaderFragment fragment;

	ContactsTipCloseListener(ChattingHeaderFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.userSettings.putBoolean(fragment.zhiyueModel.getUserId(), "flag_" + fragment.contactsTipKey, true);
		fragment.topMessageContainer.removeAllViews();
	}
}
