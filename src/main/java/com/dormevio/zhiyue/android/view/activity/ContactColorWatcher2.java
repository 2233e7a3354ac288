/*
 * ActionTask callback for the start-up result that only logs. It writes an error when there is an
 * exception or a null result, and a debug line otherwise.
 */
package com.dormevio.zhiyue.android.view.activity;

import com.dormevio.zhiyue.android.api.model.meta.AppStartup;
import com.dormevio.zhiyue.android.utils.Logger;
import com.dormevio.zhiyue.android.view.task.ActionTask;

/**
 * Result of re-running the start-up call for a member whose session keys were missing.
 */
class ContactColorWatcher2 implements ActionTask.ActionCallback<AppStartup> {

	final SplashActivity activity;

	ContactColorWatcher2(SplashActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onBegin() {
	}

	@Override
	public void handle(Exception e, AppStartup result, int what) {
		if (e != null || result == null)
			Logger.e("SplashActivity", "user sync failed" + (e != null ? ": " + e.getMessage() : ""));
		else
			Logger.d("SplashActivity", "user session keys synced");
	}
}
