package com.dormevio.zhiyue.android.view.activity;

/**
 * Start-up work that can run on the pool: the deep links are registered and the push services
 * are started.
 */
class InitExecutorTask implements Runnable {

	final SplashActivity activity;

	InitExecutorTask(SplashActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.registerLinks();
		activity.app.initPush();
	}
}
