package com.dormevio.zhiyue.android.view.activity.main.sub;

import android.widget.ListView;

import com.dormevio.zhiyue.android.view.activity.main.BaseListPage;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * Pulling the list down asks the page for the first page from the server.
 */
class PullRefreshListener implements PullToRefreshBase.e<ListView> {

	final SecondHandViewController controller;
	final BaseListPage page;

	/**
	 * Built while the controller is being built, so its page is looked up at the pull.
	 */
	PullRefreshListener(SecondHandViewController controller) {
		this.controller = controller;
		this.page = null;
	}

	PullRefreshListener(BaseListPage page) {
		this.controller = null;
		this.page = page;
	}

	@Override
	public void onRefresh(PullToRefreshBase<ListView> refreshView) {
		(page != null ? page : controller.actionListener).refresh(false);
	}
}
