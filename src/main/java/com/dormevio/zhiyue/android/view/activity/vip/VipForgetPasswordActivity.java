package com.dormevio.zhiyue.android.view.activity.vip;

/**
 * 找回密码: a new password for a phone verified by its code.
 */
public class VipForgetPasswordActivity extends VipStepsActivity {

	@Override
	VipStepType getStepType() {
		return VipStepType.RESET;
	}
}
