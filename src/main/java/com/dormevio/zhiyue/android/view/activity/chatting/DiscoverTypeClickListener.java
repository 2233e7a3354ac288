/*
 * Click handler for a discover type's title. On the all-types page it reopens the discover page
 * limited to that type, with that type's id and name. On a page that already shows one type, the
 * tap does nothing.
 */
package com.dormevio.zhiyue.android.view.activity.chatting;

import android.view.View;

import com.dormevio.zhiyue.android.model.meta.chatting.DiscoverTypeWithUsers;

/**
 * A discover type's title on the discover page lists all its members.
 */
class DiscoverTypeClickListener implements View.OnClickListener {

	final DiscoverItemAdapter adapter;
	final DiscoverTypeWithUsers discoverType;

	DiscoverTypeClickListener(DiscoverItemAdapter adapter, DiscoverTypeWithUsers discoverType) {
		this.adapter = adapter;
		this.discoverType = discoverType;
	}

	@Override
	public void onClick(View v) {
		if (!adapter.activity.hasType)
			DiscoverLauncher.start(adapter.activity, discoverType);
	}
}
