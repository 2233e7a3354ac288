/*
 * An ActionTask whose result is the MixFeedBvo returned by the portal-items manager of the
 * controller's model. The refresh flag fixed at construction picks the cache source.
 */
package com.dormevio.zhiyue.android.view.navigation;

import com.dormevio.zhiyue.android.api.cache.DataLoadPolicy;
import com.dormevio.zhiyue.android.api.model.meta.MixFeedBvo;
import com.dormevio.zhiyue.android.view.task.ActionTask;

/**
 * Loads the district feed: refresh from the server, else the kept copy first.
 */
class IntentExtras extends ActionTask<MixFeedBvo> {

	final DistrictMenuController controller;
	final boolean refresh;

	IntentExtras(DistrictMenuController controller, boolean refresh) {
		this.controller = controller;
		this.refresh = refresh;
	}

	@Override
	protected MixFeedBvo doAction() throws Exception {
		// Exceptions from the load are not caught here and leave doAction as it declares.
		return controller.zhiyueModel.getAppPortalItemsNewManager().loadAppPortalItems(
				refresh ? DataLoadPolicy.CacheSource.REMOTE : DataLoadPolicy.CacheSource.LOCAL_FIRST);
	}
}
