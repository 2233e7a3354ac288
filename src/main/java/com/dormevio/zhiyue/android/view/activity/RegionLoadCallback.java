package com.dormevio.zhiyue.android.view.activity;

import android.content.Intent;

import com.dormevio.zhiyue.android.model.meta.region.PortalRegion;
import com.dormevio.zhiyue.android.view.activity.region.PortalRegionListActivity;
import com.dormevio.zhiyue.android.view.task.RegionLoadTask;

/**
 * Region apps need the user's region. Without one the region list is opened (request 3) and the
 * splash waits for its result before it enters; the start-up data loads meanwhile.
 */
class RegionLoadCallback implements RegionLoadTask.Callback {

	final SplashActivity activity;

	RegionLoadCallback(SplashActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRegionLoaded(PortalRegion region) {
		if (activity.isFinishing())
			return;
		if (region == null) {
			activity.waitingResult = true;
			activity.startActivityForResult(new Intent(activity, PortalRegionListActivity.class), 3);
		}
		activity.checkVipSystem();
	}
}
