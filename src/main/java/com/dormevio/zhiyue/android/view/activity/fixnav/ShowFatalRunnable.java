package com.dormevio.zhiyue.android.view.activity.fixnav;

/**
 * After the fatal error was shown, the app starts again at the splash.
 */
class ShowFatalRunnable implements Runnable {

	final FixNavActivity activity;

	ShowFatalRunnable(FixNavActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.goToSplash();
	}
}
