/*
 * Click handler that opens the discover page without a type, so the page lists every discover type
 * followed by the member's groups.
 */
package com.dormevio.zhiyue.android.view.activity.chatting;

import android.view.View;

/**
 * The discover entry opens the discover page.
 */
class DiscoverClickListener implements View.OnClickListener {

	final ChattingHeaderFragment fragment;

	DiscoverClickListener(ChattingHeaderFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		DiscoverDiscoverActivity.start(fragment.getActivity());
	}
}
