package com.dormevio.zhiyue.android;

import android.os.AsyncTask;

import com.dormevio.zhiyue.android.model.ZhiyueModel;
import com.dormevio.zhiyue.android.utils.Logger;

/**
 * Sends the Umeng device token to the server in the background. A failure is only logged; the
 * token stays stored locally.
 */
class ClientIdCommitTask extends AsyncTask<Void, Void, Void> {

	final ZhiyueApplication application;
	final ZhiyueModel model;
	final String clientId;

	ClientIdCommitTask(ZhiyueApplication application, ZhiyueModel model, String clientId) {
		this.application = application;
		this.model = model;
		this.clientId = clientId;
	}

	@Override
	protected Void doInBackground(Void... params) {
		try {
			model.commitToken("umeng", clientId);
			application.setClientIdReady(true);
		} catch (Exception e) {
			Logger.e("ClientIdCommitTask", "commit token failed: " + e.getMessage());
		}
		return null;
	}
}
