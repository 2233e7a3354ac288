package com.dormevio.zhiyue.android.view.activity.vip;

import android.app.Activity;
import android.content.Intent;

/**
 * 注册: RESULT_OK once the new member is signed in.
 */
public class VipRegisterActivity extends VipStepsActivity {

	public static void startForResult(Activity activity, int requestCode) {
		activity.startActivityForResult(new Intent(activity, VipRegisterActivity.class), requestCode);
	}

	@Override
	VipStepType getStepType() {
		return VipStepType.REGISTE;
	}
}
