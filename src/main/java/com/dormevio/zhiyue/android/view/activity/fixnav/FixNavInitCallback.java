package com.dormevio.zhiyue.android.view.activity.fixnav;

import com.dormevio.zhiyue.android.view.activity.FrameActivityBase;

/**
 * The columns are there: a footer not built yet for want of them is built now.
 */
class FixNavInitCallback implements FrameActivityBase.AppPreparedCallback {

	final FixNavActivity activity;

	FixNavInitCallback(FixNavActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onAppPrepared(boolean prepared) {
		if (prepared && activity.mainScreen != null && activity.navController == null)
			activity.initNavigation(null);
	}
}
