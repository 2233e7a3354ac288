package com.dormevio.zhiyue.android.view.activity.community;

import android.view.View;

import com.dormevio.zhiyue.android.model.meta.contrib.ContribItem;

/**
 * A comment shown under a contribution: opens it at its comments with the input shown, to reply.
 */
class ReplyListener implements View.OnClickListener {

	final ContribListController owner;

	ReplyListener(ContribListController owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		ContribItemClickListener.open(owner, (ContribItem) v.getTag(), true, true);
	}
}
