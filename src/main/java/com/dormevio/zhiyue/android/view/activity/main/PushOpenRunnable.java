package com.dormevio.zhiyue.android.view.activity.main;

import com.dormevio.zhiyue.android.ZhiyueApplication;

/**
 * Opens what the push the home screen was started with is about.
 */
class PushOpenRunnable implements Runnable {

	final DraftLauncher launcher;
	final ZhiyueApplication application;

	PushOpenRunnable(DraftLauncher launcher, ZhiyueApplication application) {
		this.launcher = launcher;
		this.application = application;
	}

	@Override
	public void run() {
		new PushActionHandler(launcher.apiModel, launcher.activity, application, launcher.actionCallback) {
		}.handlePush(launcher.draftMeta.getPushInfo());
		launcher.launchWithDraft();
	}
}
