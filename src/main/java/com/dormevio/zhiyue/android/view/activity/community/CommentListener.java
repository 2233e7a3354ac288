package com.dormevio.zhiyue.android.view.activity.community;

import android.view.View;

import com.dormevio.zhiyue.android.model.meta.contrib.ContribItem;

/**
 * The comment button of a contribution: opens it at its comments.
 */
class CommentListener implements View.OnClickListener {

	final ContribListController owner;

	CommentListener(ContribListController owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		ContribItemClickListener.open(owner, (ContribItem) v.getTag(), true, false);
	}
}
