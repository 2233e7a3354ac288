/*
 * An ActionTask that returns the district's portal items, reading the manager's held copy before
 * asking for a load.
 */
package com.dormevio.zhiyue.android.view.navigation;

import com.dormevio.zhiyue.android.api.cache.DataLoadPolicy;
import com.dormevio.zhiyue.android.api.model.meta.MixFeedBvo;
import com.dormevio.zhiyue.android.model.manager.AppPortalItemsNewManager;
import com.dormevio.zhiyue.android.view.task.ActionTask;

/**
 * The district's portal items: those held, else the kept copy or the server's.
 */
class PortalItemsLoadTask extends ActionTask<MixFeedBvo> {

	final DistrictMenuController controller;
	final AppPortalItemsNewManager manager;

	PortalItemsLoadTask(DistrictMenuController controller, AppPortalItemsNewManager manager) {
		this.controller = controller;
		this.manager = manager;
	}

	@Override
	protected MixFeedBvo doAction() throws Exception {
		// loadAppPortalItems runs only when getAppPortalItems gives null, and then with
		// LOCAL_FIRST rather than REMOTE.
		MixFeedBvo held = manager.getAppPortalItems();
		return held != null ? held : manager.loadAppPortalItems(DataLoadPolicy.CacheSource.LOCAL_FIRST);
	}
}
