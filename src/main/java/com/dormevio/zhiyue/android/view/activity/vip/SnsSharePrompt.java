package com.dormevio.zhiyue.android.view.activity.vip;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.ZhiyueApplication;
import com.dormevio.zhiyue.android.view.activity.community.ShareHelper;
import com.dormevio.zhiyue.android.view.widget.DialogUtils;

/**
 * After a third-party account was bound: offers to tell friends about the app through the
 * system share sheet; the callback hears whether it was shared.
 */
public class SnsSharePrompt {
	final Activity activity;

	public SnsSharePrompt(Activity activity) {
		this.activity = activity;
	}

	/** cancelable: the prompt may be left without an answer. */
	public void show(boolean cancelable, final ShareHelper.Callback callback) {
		DialogUtils.show(activity, activity.getLayoutInflater(), activity.getString(R.string.vip_share_prompt),
				null, activity.getString(R.string.vip_share), "", cancelable, new DialogUtils.DialogClickListener() {
					@Override
					public void onClick(View v) {
						ZhiyueApplication app = (ZhiyueApplication) activity.getApplication();
						Intent send = new Intent(Intent.ACTION_SEND);
						send.setType("text/plain");
						send.putExtra(Intent.EXTRA_TEXT, app.getAppName() + " " + app.getModel().getDownloadUrl());
						activity.startActivity(Intent.createChooser(send, activity.getString(R.string.vip_share)));
						callback.onShareResult(true);
					}
				}, new DialogUtils.DialogClickListener() {
					@Override
					public void onClick(View v) {
						callback.onShareResult(false);
					}
				});
	}
}
