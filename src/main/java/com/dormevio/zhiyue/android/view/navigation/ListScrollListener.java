package com.dormevio.zhiyue.android.view.navigation;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.AbsListView;

import com.dormevio.zhiyue.android.view.commen.LoadMoreListView;

/**
 * As the district list scrolls the search bar's background grows opaque; once the header is gone
 * the search box slides away for the collapsed bar, and back when the list returns to the top.
 */
class ListScrollListener implements LoadMoreListView.LoadMoreScrollListener {

	final DistrictMenuController controller;
	final LoadMoreListView listView;
	final View search;
	final Drawable back;
	final View rlExtract;
	final View rlIn;
	boolean collapsed;

	ListScrollListener(DistrictMenuController controller, LoadMoreListView listView, View search, Drawable back,
			View rlExtract, View rlIn) {
		this.controller = controller;
		this.listView = listView;
		this.search = search;
		this.back = back;
		this.rlExtract = rlExtract;
		this.rlIn = rlIn;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (scrollState == SCROLL_STATE_IDLE)
			search.invalidate();
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		View first = view.getChildAt(0);
		int scrolled = firstVisibleItem > 0 || first == null ? Integer.MAX_VALUE : -first.getTop();
		int height = Math.max(1, controller.getNavView().getHeight() - search.getHeight());
		back.setAlpha(Math.min(255, 13 + (int) (242L * Math.min(scrolled, height) / height)));
		boolean collapse = scrolled >= height;
		if (collapse != collapsed) {
			collapsed = collapse;
			if (collapse)
				controller.playSlideAnimation(rlIn, 0, 1, rlExtract, 1, 0);
			else
				controller.playSlideAnimation(rlIn, 1, 0, rlExtract, 0, 1);
		}
	}
}
