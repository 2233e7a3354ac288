package com.dormevio.zhiyue.android.service.draft;

import android.os.AsyncTask;

import com.dormevio.zhiyue.android.api.model.meta.ActionMessage;
import com.dormevio.zhiyue.android.model.ZhiyueModel;

/**
 * Deletes a community contribution by its id off the main thread. The listener gets the server's
 * answer, or code -1 when the request failed.
 */
public class DraftTask extends AsyncTask<String, Void, ActionMessage> {

	public interface DraftListener {
		void onDraftResult(ActionMessage result);
	}

	final ZhiyueModel zhiyueModel;
	DraftListener listener;

	public DraftTask(ZhiyueModel zhiyueModel) {
		this.zhiyueModel = zhiyueModel;
	}

	public DraftTask setListener(DraftListener listener) {
		this.listener = listener;
		return this;
	}

	@Override
	protected ActionMessage doInBackground(String... ids) {
		try {
			return zhiyueModel.destoryContrib(ids[0]);
		} catch (Exception e) {
			return new ActionMessage(-1, "网络错误");
		}
	}

	@Override
	protected void onPostExecute(ActionMessage result) {
		if (listener != null)
			listener.onDraftResult(result);
	}
}
