package com.dormevio.zhiyue.android.view.activity;

import android.os.Handler;
import android.os.Message;

/**
 * SplashActivity's handler: a message's what is the start-up step that finished.
 */
class ContactSaveCallback extends Handler {

	final SplashActivity activity;

	ContactSaveCallback(SplashActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (!activity.isFinishing())
			activity.onTaskDone(msg.what);
	}
}
