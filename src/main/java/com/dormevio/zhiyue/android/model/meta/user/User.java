/*
 * A user record extending the shared user type with a sign object and an id alias.
 */
package com.dormevio.zhiyue.android.model.meta.user;

import com.dormevio.zhiyue.android.api.model.meta.VoUserMe;
import com.dormevio.zhiyue.android.api.model.meta.VoUserSign;
import com.dormevio.zhiyue.android.utils.StringUtils;

public class User extends VoUserMe {

	private VoUserSign userSign;

	public VoUserSign getUserSign() { return userSign; }
	public void setUserSign(VoUserSign userSign) { this.userSign = userSign; }

	public User() {
	}

	/**
	 * Only the base part comes from vo; userSign stays null until setUserSign.
	 */
	public User(VoUserMe vo) {
		super(vo);
	}

	public String getId() {
		return getUserId();
	}

	// 已绑定手机
	public boolean isBinded() {
		return StringUtils.isNotBlank(getPhone());
	}
}
