package com.dormevio.zhiyue.android.view.activity;

/**
 * The splash's wait is over: its handler marks the normal start-up step as done.
 */
class ScheduleEnterRunnable implements Runnable {

	final SplashActivity activity;

	ScheduleEnterRunnable(SplashActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.handler.sendEmptyMessage(activity.flagNormal);
	}
}
