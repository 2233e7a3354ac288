package com.dormevio.zhiyue.android.view.activity.vip;

import android.app.Activity;
import android.content.Intent;

/**
 * 忘记密码 from the login panel: signs in by an SMS code, then sets a password. Result 10 brings
 * PHONE_NUM and password to sign in with; 11 means signed in without a new password.
 */
public class LoginHelpActivity extends VipStepsActivity {

	public static void startForResult(Activity activity, int requestCode) {
		activity.startActivityForResult(new Intent(activity, LoginHelpActivity.class), requestCode);
	}

	@Override
	VipStepType getStepType() {
		return VipStepType.LOGIN;
	}
}
