package com.dormevio.zhiyue.android;

import android.os.AsyncTask;

import com.dormevio.zhiyue.android.utils.Logger;

/**
 * Background sync of the current app with the server: the start-up call refreshes the user,
 * counts and settings the model keeps.
 */
class SyncTask extends AsyncTask<Void, Void, Void> {

	@Override
	protected Void doInBackground(Void... params) {
		ZhiyueApplication app = ZhiyueApplication.getInstance();
		try {
			app.getModel().appStartup(app.getToken(), false, app.isUnread(), app.isOpened());
		} catch (Exception e) {
			Logger.e("SyncTask", "sync failed: " + e.getMessage());
		}
		return null;
	}

	@Override
	protected void onPostExecute(Void result) {
		ZhiyueApplication.getInstance().getSettings().refresh();
	}
}
