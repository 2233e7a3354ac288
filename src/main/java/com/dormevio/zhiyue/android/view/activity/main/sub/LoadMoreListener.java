package com.dormevio.zhiyue.android.view.activity.main.sub;

import android.view.View;

/**
 * The list footer's load-more: the page loads its next page.
 */
class LoadMoreListener implements View.OnClickListener {

	final SecondHandViewController controller;

	LoadMoreListener(SecondHandViewController controller) {
		this.controller = controller;
	}

	@Override
	public void onClick(View v) {
		controller.actionListener.loadMore();
	}
}
