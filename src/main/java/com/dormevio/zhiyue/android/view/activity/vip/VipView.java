package com.dormevio.zhiyue.android.view.activity.vip;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.dormevio.zhiyue.android.view.task.LogoutTask;

/**
 * The member area of an app: opened after a sign-in, closed by a sign-out.
 */
public class VipView {

	public void open(Activity activity) {
		activity.startActivity(new Intent(activity, VipCenterActivity.class));
	}

	/** Ends the session on the server; the model drops the stored token. */
	public void logout(Context context) {
		new LogoutTask(context).execute();
	}
}
