/*
 * Handles pull events on the district list: the search bar is hidden during a pull and its
 * background alpha is reset when the pull ends.
 */
package com.dormevio.zhiyue.android.view.navigation;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * While the district list is pulled down the search bar steps out of the way.
 */
class PullEventListener implements PullToRefreshBase.OnPullEventListener<ListView> {

	final DistrictMenuController controller;
	final View search;
	final Drawable back;

	PullEventListener(DistrictMenuController controller, View search, Drawable back) {
		this.controller = controller;
		this.search = search;
		this.back = back;
	}

	@Override
	public void onPullEvent(PullToRefreshBase<ListView> refreshView, boolean pulling) {
		// INVISIBLE rather than GONE keeps the bar's layout space, so nothing around it shifts
		// during the pull.
		search.setVisibility(pulling ? View.INVISIBLE : View.VISIBLE);
		// 13 is the same floor ListScrollListener sets at zero scroll (13 + 0).
		if (!pulling)
			back.setAlpha(13);
	}
}
