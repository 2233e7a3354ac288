package com.dormevio.zhiyue.android.view.activity.vip;

import android.app.Activity;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.view.widget.DialogUtils;

/**
 * Told when a third-party sign-in answers 10: that account is bound to another member already.
 */
public class AccountBindDialog {
	final Activity activity;

	public AccountBindDialog(Activity activity) {
		this.activity = activity;
	}

	public void show() {
		DialogUtils.showConfirmDialog(activity, activity.getLayoutInflater(),
				activity.getString(R.string.vip_account_bound), activity.getString(R.string.vip_account_bound_desc),
				activity.getString(R.string.btn_ok), false, true, null);
	}
}
