package com.dormevio.zhiyue.android.view.activity;

import com.dormevio.zhiyue.android.view.activity.launcher.InternalBrowserLauncher;

/**
 * Opens the app's start-up link over the splash; its result (request 2) completes the splash.
 */
class DeepLinkRunnable implements Runnable {

	final SplashActivityBase activity;
	final String link;

	DeepLinkRunnable(SplashActivityBase activity, String link) {
		this.activity = activity;
		this.link = link;
	}

	@Override
	public void run() {
		if (!activity.isFinishing())
			InternalBrowserLauncher.startBrowserForResult(activity, "", link, 2, true);
	}
}
