package com.dormevio.zhiyue.android.view.activity;

import android.os.Handler;
import android.os.Message;

import com.dormevio.zhiyue.android.utils.ConnectionMonitor;

/**
 * Main-thread end of the splash worker. On the first start of the process the background
 * services and pushes are started; then everything waiting for the app (the splash itself and
 * parked pushes) is released.
 */
class SplashHandler extends Handler {

	static final int MSG_APP_READY = 0;
	static final int MSG_FIRST_START = 1;

	final SplashActivityBase activity;

	SplashHandler(SplashActivityBase activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == MSG_FIRST_START) {
			activity.app.initBackgroundServices();
		}
		ConnectionMonitor.getInstance().notifyAppInit();
	}
}
