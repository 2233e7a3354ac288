package com.dormevio.zhiyue.android.view.activity;

import com.dormevio.zhiyue.android.utils.ConnectionMonitor;

/**
 * The splash waits for the app to be initialised before its flow resumes.
 */
class SplashConnectionListener implements ConnectionMonitor.AppInitListener {

	final SplashActivityBase activity;

	SplashConnectionListener(SplashActivityBase activity) {
		this.activity = activity;
	}

	@Override
	public void onAppInit() {
		if (!activity.isFinishing())
			activity.resumeFlow();
	}
}
