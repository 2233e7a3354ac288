package com.dormevio.zhiyue.android.view.activity.chatting;

import android.view.View;

import com.dormevio.zhiyue.android.view.activity.vip.VipInfoActivityV2;

/**
 * The member's avatar in the chat header opens the member's profile.
 */
class AvatarClickListener implements View.OnClickListener {

	final ChattingHeaderFragment fragment;

	AvatarClickListener(ChattingHeaderFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		VipInfoActivityV2.start(fragment.getActivity());
	}
}
