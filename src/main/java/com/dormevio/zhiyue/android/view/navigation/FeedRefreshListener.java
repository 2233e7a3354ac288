package com.dormevio.zhiyue.android.view.navigation;

/**
 * The district list asks for its feed: pulled, from the server; at its end, the kept copy.
 */
class FeedRefreshListener {

	final DistrictMenuController controller;

	FeedRefreshListener(DistrictMenuController controller) {
		this.controller = controller;
	}

	void onRefresh() {
		controller.loadFeed(true);
	}

	void onLoadMore() {
		controller.loadFeed(false);
	}
}
