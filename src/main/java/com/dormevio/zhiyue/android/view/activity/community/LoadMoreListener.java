package com.dormevio.zhiyue.android.view.activity.community;

import android.view.View;

/**
 * The list footer: loads the next page of the shown type.
 */
class LoadMoreListener implements View.OnClickListener {

	final ContribListController owner;

	LoadMoreListener(ContribListController owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		owner.adapterLoader.loadMore(owner.userId, owner.contribType, owner.new ContribLoadCallback(false));
	}
}
