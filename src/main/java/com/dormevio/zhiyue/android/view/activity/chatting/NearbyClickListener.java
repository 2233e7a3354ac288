/*
 * Click handler for the header's nearby entry. It opens the discover page for a built-in type
 * whose id is TYPE_NEARBY and whose title is the find-user-near string, so that page loads the
 * type's users by area.
 */
package com.dormevio.zhiyue.android.view.activity.chatting;

import android.view.View;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.model.meta.chatting.DiscoverType;

/**
 * The nearby entry lists the members near by.
 */
class NearbyClickListener implements View.OnClickListener {

	final ChattingHeaderFragment fragment;

	NearbyClickListener(ChattingHeaderFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		DiscoverLauncher.start(fragment.getActivity(), new DiscoverType(DiscoverLauncher.TYPE_NEARBY,
				fragment.getActivity().getString(R.string.find_user_near), 0, 0));
	}
}
