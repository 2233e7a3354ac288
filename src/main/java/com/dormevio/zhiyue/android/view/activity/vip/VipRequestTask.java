/*
 * Reports one member task to the server in the background and, when the answer grants points,
 * shows them in a SignScorePopup on the calling screen. The constructor fixes the screen, the task
 * kind and the popup listener. request starts the AsyncTask, doInBackground posts to "vipTasks",
 * and onPostExecute shows the popup on the main thread.
 */
package com.dormevio.zhiyue.android.view.activity.vip;

import android.app.Activity;
import android.os.AsyncTask;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.ZhiyueApplication;
import com.dormevio.zhiyue.android.api.model.meta.UpdateUserResult;
import com.dormevio.zhiyue.android.api.remote.client.RemoteApi;

/**
 * Reports a member task done (a post published, the profile completed); points it earned show
 * in a popup.
 */
public class VipRequestTask extends AsyncTask<String, Void, UpdateUserResult> {

	/**
	 * The constant's name is sent as the task value, so renaming a constant changes what the
	 * server receives.
	 */
	public enum RequestMethod {
		POST, COMPLETE_VIP_INFO
	}

	final Activity activity;
	final RequestMethod method;
	final SignScorePopup.OnDismissListener listener;

	public VipRequestTask(Activity activity, RequestMethod method, SignScorePopup.OnDismissListener listener) {
		this.activity = activity;
		this.method = method;
		this.listener = listener;
	}

	/** id and text of what the task was done on, both may be null. */
	public void request(String itemId, String text) {
		// Like any AsyncTask, one instance runs only once, and a second request on it throws.
		execute(itemId, text);
	}

	@Override
	protected UpdateUserResult doInBackground(String... params) {
		String userId = ZhiyueApplication.getInstance().getModel().getUserId();
		try {
			// A missing id or text is still sent, with a null value, rather than being left out of
			// the arguments.
			return RemoteApi.getInstance().post(UpdateUserResult.class, "vipTasks", "userId", userId,
					"task", method.name(), "itemId", params.length > 0 ? params[0] : null,
					"text", params.length > 1 ? params[1] : null);
		} catch (Exception e) {
			// Any failure becomes null, which onPostExecute reads as nothing to show.
			return null;
		}
	}

	@Override
	protected void onPostExecute(UpdateUserResult result) {
		// No popup is shown for zero points or for a screen that is already finishing.
		if (result != null && result.getScore() > 0 && !activity.isFinishing())
			new SignScorePopup(activity, listener).show(activity.getString(method == RequestMethod.POST
					? R.string.vip_task_post : R.string.vip_task_info), "+" + result.getScore());
	}
}
