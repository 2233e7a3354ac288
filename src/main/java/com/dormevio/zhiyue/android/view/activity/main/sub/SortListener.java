package com.dormevio.zhiyue.android.view.activity.main.sub;

import com.dormevio.zhiyue.android.view.activity.main.BaseListPage;

/**
 * A sort tag was picked: the page reloads in the new order and the list stays at the top of its
 * body, below the header.
 */
class SortListener {

	final SecondHandViewController controller;
	final BaseListPage page;

	SortListener(SecondHandViewController controller, BaseListPage page) {
		this.controller = controller;
		this.page = page;
	}

	void onSortChanged(String sort) {
		controller.refreshMode = SecondHandViewController.RefreshMode.OVER_BODY_SORT;
		page.refresh(true);
	}
}
