package com.dormevio.zhiyue.android.view.activity.sp;

import android.view.View;

/**
 * The "my liked" row: opens the liked shops.
 */
class ContactEditClickListener implements View.OnClickListener {

	final SpCatAdapter.ViewHolder holder;

	ContactEditClickListener(SpCatAdapter.ViewHolder holder) {
		this.holder = holder;
	}

	@Override
	public void onClick(View v) {
		SpCatsActivity.adapterOf(v).openLikedList();
	}
}
