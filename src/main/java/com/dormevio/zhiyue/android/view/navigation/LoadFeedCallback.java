package com.dormevio.zhiyue.android.view.navigation;

import com.dormevio.zhiyue.android.api.model.meta.MixFeedBvo;
import com.dormevio.zhiyue.android.utils.ToastUtils;
import com.dormevio.zhiyue.android.view.task.ActionTask;

/**
 * Shows the loaded district feed; a feed read from the kept copy is then asked from the server.
 */
class LoadFeedCallback implements ActionTask.Callback<MixFeedBvo> {

	final DistrictMenuController controller;
	final boolean refresh;

	LoadFeedCallback(DistrictMenuController controller, boolean refresh) {
		this.controller = controller;
		this.refresh = refresh;
	}

	@Override
	public void handle(Exception e, MixFeedBvo feed, int what) {
		PullRefreshList list = (PullRefreshList) controller.pullRefreshList;
		if (e != null)
			ToastUtils.showError(controller.getActivity(), e);
		if (e == null || !refresh) {
			list.setItems(feed != null ? feed.getItems() : null, false);
			controller.setPortalItemNoneVisible(feed == null || feed.getItems() == null || feed.getItems().isEmpty());
		} else {
			// a failed refresh keeps the items shown and only ends the refresh
			list.appendItems(null, false);
		}
		controller.lastLoadTime = System.currentTimeMillis();
		if (!refresh && e == null)
			controller.loadFeed(true);
	}
}
