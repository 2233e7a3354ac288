/*
 * Click handler bound to one discovered user. A tap opens that user's page by user id through
 * OtherUserLauncher, passing false exactly as the browse-records list does.
 */
package com.dormevio.zhiyue.android.view.activity.chatting;

import android.view.View;

import com.dormevio.zhiyue.android.api.model.meta.VoUserMe;
import com.dormevio.zhiyue.android.view.activity.launcher.OtherUserLauncher;

/**
 * A member on the discover page opens the member's page.
 */
class DiscoverUserClickListener implements View.OnClickListener {

	final DiscoverItemAdapter adapter;
	final VoUserMe user;

	DiscoverUserClickListener(DiscoverItemAdapter adapter, VoUserMe user) {
		this.adapter = adapter;
		this.user = user;
	}

	@Override
	public void onClick(View v) {
		OtherUserLauncher.startOtherUserById(adapter.activity, user.getUserId(), false);
	}
}
