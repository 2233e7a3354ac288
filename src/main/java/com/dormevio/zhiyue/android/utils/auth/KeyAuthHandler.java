package com.dormevio.zhiyue.android.utils.auth;

import com.dormevio.zhiyue.android.utils.StringUtils;
import com.dormevio.zhiyue.android.utils.http.AuthHandler;

import java.util.Map;

/** 以 app_key 与 salt 鉴权的部分；token 由子类给出 */
public abstract class KeyAuthHandler implements AuthHandler {
	private volatile String app_key;
	private volatile String salt;

	public String getApp_key() {
		return app_key;
	}

	public void setApp_key(String app_key) {
		this.app_key = app_key;
	}

	public String getSalt() {
		return salt;
	}

	public void setSalt(String salt) {
		this.salt = salt;
	}

	public void addAuthParams(Map<String, String> params) {
		if (StringUtils.isNotBlank(app_key)) {
			params.put("app_key", app_key);
		}
		if (StringUtils.isNotBlank(salt)) {
			params.put("salt", salt);
		}
	}
}
