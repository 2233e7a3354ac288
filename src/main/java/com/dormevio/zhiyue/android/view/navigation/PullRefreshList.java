/*
 * Subclasses FeedPullList for the district feed. Its pull-to-refresh hook goes to
 * FeedRefreshListener.onRefresh, which calls loadFeed(true), and its load-more hook goes to
 * onLoadMore, which calls loadFeed(false).
 */
package com.dormevio.zhiyue.android.view.navigation;

import android.app.Activity;
import android.view.View;

import com.dormevio.zhiyue.android.api.model.meta.MixFeedItemBvo;
import com.dormevio.zhiyue.android.view.commen.FeedPullList;
import com.dormevio.zhiyue.android.view.commen.LoadMoreListView;

/**
 * The district feed under the district header.
 */
class PullRefreshList extends FeedPullList<MixFeedItemBvo> {

	final DistrictMenuController controller;
	final FeedRefreshListener refreshListener;

	PullRefreshList(DistrictMenuController controller, Activity activity, LoadMoreListView listView, View headView,
			FeedItemListener itemListener, FeedRefreshListener refreshListener) {
		super(activity, listView, headView);
		this.controller = controller;
		this.refreshListener = refreshListener;
		// The item listener goes on the inner list returned by getRefreshableView, not on the pull
		// wrapper, so row taps reach FeedItemListener.
		listView.getRefreshableView().setOnItemClickListener(itemListener);
	}

	@Override
	protected void onRefresh() {
		refreshListener.onRefresh();
	}

	@Override
	protected void onLoadMore() {
		refreshListener.onLoadMore();
	}
}
