package com.dormevio.zhiyue.android.view.activity;

import com.dormevio.zhiyue.android.ZhiyueApplication;
import com.dormevio.zhiyue.android.utils.Logger;

/**
 * Push was switched on for this device: the stored device token is logged for support.
 */
class PushSuccessRunnable implements Runnable {

	final SplashActivity.PushRegisterCallback callback;

	PushSuccessRunnable(SplashActivity.PushRegisterCallback callback) {
		this.callback = callback;
	}

	@Override
	public void run() {
		ZhiyueApplication app = ZhiyueApplication.getInstance();
		Logger.debug("device_token", "push enabled, token: " + app.getActiveLocalStore().getDeviceToken());
	}
}
