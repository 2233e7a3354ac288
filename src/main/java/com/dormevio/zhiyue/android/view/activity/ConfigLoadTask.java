/*
 * Loads the BuildParam on a background thread, remote first. On failure it falls back to the
 * model's current copy and keeps the exception. It then sets app.appType from the active config.
 * On the main thread, it passes the exception and params to the callback unless the activity is
 * finishing. setCallback returns the task so the call can be chained before execute.
 */
package com.dormevio.zhiyue.android.view.activity;

import android.os.AsyncTask;

import com.dormevio.zhiyue.android.api.cache.DataLoadPolicy;
import com.dormevio.zhiyue.android.api.model.meta.BuildParam;

/**
 * Loads the app's build settings and resources (splash image, headlines) from the server, the
 * local copy when the server cannot be reached.
 */
class ConfigLoadTask extends AsyncTask<Void, Void, BuildParam> {

	interface Callback {
		void onConfigLoaded(Exception e, BuildParam buildParam);
	}

	final SplashActivity activity;
	Callback callback;
	Exception exception;

	ConfigLoadTask(SplashActivity activity) {
		this.activity = activity;
	}

	ConfigLoadTask setCallback(Callback callback) {
		this.callback = callback;
		return this;
	}

	@Override
	protected BuildParam doInBackground(Void... params) {
		BuildParam buildParam;
		try {
			buildParam = activity.app.getModel().loadBuildParam(DataLoadPolicy.CacheSource.REMOTE_FIRST);
		} catch (Exception e) {
			// The exception is kept so the callback learns of the failure even though a fallback
			// value, possibly null, is returned.
			exception = e;
			buildParam = activity.app.getModel().getBuildParam();
		}
		// Runs after both success and failure, still on the background thread.
		activity.app.appType = activity.app.getActiveConfig().getAppType();
		return buildParam;
	}

	@Override
	protected void onPostExecute(BuildParam buildParam) {
		// With no callback set, or with the activity finishing, the result is dropped.
		if (callback != null && !activity.isFinishing())
			callback.onConfigLoaded(exception, buildParam);
	}
}
