package com.dormevio.zhiyue.android.view.activity;

import com.dormevio.zhiyue.android.utils.Logger;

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
		// Sent inside the lock, so a later splash's ready message queues behind the first start.
		synchronized (sdksReady) {
			if (!sdksReady.get()) {
				try {
					activity.app.initSdks();
				} catch (Exception e) {
					Logger.e("WorkerThread", "sdk set-up failed: " + e);
				}
				sdksReady.set(true);
				activity.handler.sendEmptyMessage(SplashHandler.MSG_FIRST_START);
			} else {
				activity.handler.sendEmptyMessage(SplashHandler.MSG_APP_READY);
			}
		}
	}
}
