package com.dormevio.zhiyue.android.view.activity.chatting;

import android.view.View;

import com.dormevio.zhiyue.android.R;

/**
 * The groups title on the discover page opens the chat screen, where the group conversations are.
 */
class GroupListClickListener implements View.OnClickListener {

	final DiscoverItemAdapter adapter;

	GroupListClickListener(DiscoverItemAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(View v) {
		ChattingUtils.startChattingActivity(adapter.activity, adapter.activity.getString(R.string.group), null, false);
	}
}
