/*
 * Runs when the portal-items task ends: it fills the district list, toggles the "no items" view,
 * and starts a server refresh of the feed.
 */
package com.dormevio.zhiyue.android.view.navigation;

import com.dormevio.zhiyue.android.api.model.meta.MixFeedBvo;
import com.dormevio.zhiyue.android.model.manager.AppPortalItemsNewManager;
import com.dormevio.zhiyue.android.view.task.ActionTask;

/**
 * Shows the portal items in the district list, then brings them up to date from the server.
 */
class PortalItemsLoadCallback implements ActionTask.Callback<MixFeedBvo> {

	final DistrictMenuController controller;
	final AppPortalItemsNewManager manager;

	PortalItemsLoadCallback(DistrictMenuController controller, AppPortalItemsNewManager manager) {
		this.controller = controller;
		this.manager = manager;
	}

	@Override
	public void handle(Exception e, MixFeedBvo items, int what) {
		// A failed or empty load falls back to the items the manager already holds; the exception
		// itself is not reported here.
		if (items == null)
			items = manager.getAppPortalItems();
		((PullRefreshList) controller.pullRefreshList).setItems(items != null ? items.getItems() : null, false);
		// The "none" view shows when the feed is null, or its item list is null or empty.
		controller.setPortalItemNoneVisible(items == null || items.getItems() == null || items.getItems().isEmpty());
		// Runs on every outcome, so the list is always followed by a remote load.
		controller.loadFeed(true);
	}
}
