package com.dormevio.zhiyue.android;

import android.app.Activity;

import com.dormevio.zhiyue.android.utils.ConnectionMonitor;

/**
 * Posted by openActivityDelayed once the home screen is built: what waited for a screen of the
 * app (pushes that arrived meanwhile) is handed on now, unless the screen was closed again.
 */
class DelayOpenActivity implements Runnable {

	final ZhiyueApplication application;
	final Activity activity;

	DelayOpenActivity(ZhiyueApplication application, Activity activity) {
		this.application = application;
		this.activity = activity;
	}

	@Override
	public void run() {
		if (!activity.isFinishing())
			ConnectionMonitor.getInstance().notifyAppInit();
	}
}
