package com.dormevio.zhiyue.android.view.activity;

import com.dormevio.zhiyue.android.api.model.meta.BuildParam;
import com.dormevio.zhiyue.android.utils.Logger;

/**
 * With the settings loaded the splash image of the app can be shown.
 */
class ConfigLoadCallback implements ConfigLoadTask.Callback {

	final SplashActivity activity;

	ConfigLoadCallback(SplashActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onConfigLoaded(Exception e, BuildParam buildParam) {
		if (e != null)
			Logger.e("SplashActivity", "load config failed: " + e.getMessage());
		activity.prepareSplash();
	}
}
