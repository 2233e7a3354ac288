package com.dormevio.zhiyue.android.view.activity.vip;

/**
 * The flows of VipStepsActivity; its stepType holds the ordinal.
 */
public enum VipStepType {
	/** 注册: phone and code, then nickname and password */
	REGISTE,
	/** 找回密码: phone and code, then a new password */
	RESET,
	/** 验证码登录: signed in by the code, then a password is set */
	LOGIN
}
