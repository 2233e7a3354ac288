package com.dormevio.zhiyue.android.view.controller;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;

/**
 * A view shown in a dialog over the activity in front (see ZhiyueApplication.showView).
 * Subclasses build the view and report their actions through the listener; close() takes it away.
 */
public abstract class ViewController {

	Dialog dialog;

	public abstract View createView(Activity activity, ViewControllerConfig.OnActionListener listener);

	/** With dismissOnStop the dialog closes once its activity stops. */
	public void attach(final Activity owner, Dialog dialog, boolean dismissOnStop) {
		this.dialog = dialog;
		if (dismissOnStop)
			owner.getApplication().registerActivityLifecycleCallbacks(new StopWatcher(owner));
	}

	public void close() {
		if (dialog != null && dialog.isShowing())
			dialog.dismiss();
		dialog = null;
	}

	class StopWatcher implements Application.ActivityLifecycleCallbacks {
		final Activity owner;

		StopWatcher(Activity owner) {
			this.owner = owner;
		}

		public void onActivityStopped(Activity activity) {
			if (activity == owner) {
				close();
				owner.getApplication().unregisterActivityLifecycleCallbacks(this);
			}
		}

		public void onActivityCreated(Activity activity, Bundle b) {
		}

		public void onActivityStarted(Activity activity) {
		}

		public void onActivityResumed(Activity activity) {
		}

		public void onActivityPaused(Activity activity) {
		}

		public void onActivitySaveInstanceState(Activity activity, Bundle b) {
		}

		public void onActivityDestroyed(Activity activity) {
		}
	}
}
