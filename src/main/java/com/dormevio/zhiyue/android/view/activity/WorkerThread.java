package com.dormevio.zhiyue.android.view.activity;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Splash worker: the SDK set-up runs once per process off the main thread, then the splash
 * handler is told to finish the start-up on the main thread.
 */
class WorkerThread extends Thread {

	static final AtomicBoolean sdksReady = new AtomicBoolean(false);

	final SplashActivityBase activity;

	WorkerThread(SplashActivityBase activity) {
		super("splash-worker");
		this.activity = activity;
	}

	@Override
	public void run() {
		if (sdksReady.compareAndSet(false, true)) {
			activity.app.initSdks();
			activity.handler.sendEmptyMessage(SplashHandler.MSG_FIRST_START);
		} else {
			activity.handler.sendEmptyMessage(SplashHandler.MSG_APP_READY);
		}
	}
}
