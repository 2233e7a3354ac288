/*
 * Fetches the latest app version on a background AsyncTask. Back on the main thread, it either
 * shares a text with the download URL through a chooser or opens that URL, each started for result
 * with its own request code. Both paths go through withUrl, which shows a toast when the version
 * or its URL is missing. withUrl does nothing if the activity is already finishing.
 */
package com.dormevio.zhiyue.android.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.ZhiyueApplication;
import com.dormevio.zhiyue.android.api.model.meta.AppVersion;
import com.dormevio.zhiyue.android.utils.StringUtils;
import com.dormevio.zhiyue.android.utils.ToastUtils;

/**
 * The app's latest version from the server: share() recommends the app with its download link,
 * startUpdate() opens the download. The share chooser and the download are started with their
 * request codes; the login code is the one callers start a needed login with.
 */
public class AppVersion2 {

	final Activity activity;
	final int shareRequestCode;
	final int updateRequestCode;

	public AppVersion2(Activity activity, int shareRequestCode, int loginRequestCode, int updateRequestCode) {
		this.activity = activity;
		this.shareRequestCode = shareRequestCode;
		this.updateRequestCode = updateRequestCode;
	}

	public void share() {
		withUrl(new UrlAction() {
			public void run(String url) {
				ZhiyueApplication app = (ZhiyueApplication) activity.getApplication();
				Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain")
						.putExtra(Intent.EXTRA_TEXT, activity.getString(R.string.app_share_text, app.getCurrentTitle(), url));
				activity.startActivityForResult(Intent.createChooser(send, activity.getString(R.string.app_share_title)), shareRequestCode);
			}
		});
	}

	public void startUpdate() {
		withUrl(new UrlAction() {
			public void run(String url) {
				// The result comes back to the activity's onActivityResult under
				// updateRequestCode.
				activity.startActivityForResult(new Intent(Intent.ACTION_VIEW, Uri.parse(url)), updateRequestCode);
			}
		});
	}

	interface UrlAction {
		void run(String url);
	}

	private void withUrl(final UrlAction action) {
		new AsyncTask<Void, Void, AppVersion>() {
			@Override
			protected AppVersion doInBackground(Void... params) {
				try {
					// Any failure becomes null, so network errors also end in the missing-version
					// toast.
					return ((ZhiyueApplication) activity.getApplication()).getModel().appVerion();
				} catch (Exception e) {
					return null;
				}
			}

			@Override
			protected void onPostExecute(AppVersion version) {
				// The task can outlive the screen, so UI work is skipped once the activity is
				// closing.
				if (activity.isFinishing())
					return;
				if (version == null || StringUtils.isBlank(version.getUrl()))
					ToastUtils.showToast(activity, R.string.app_version_missing);
				else
					action.run(version.getUrl());
			}
		}.execute();
	}
}
