/*
 * Adds the login token to the request's auth parameters, then lets KeyAuthHandler add its own.
 */
package com.dormevio.zhiyue.android.utils.http;

import com.dormevio.zhiyue.android.utils.StringUtils;
import com.dormevio.zhiyue.android.utils.auth.KeyAuthHandler;

import java.util.Map;

/** 登录后的 token 鉴权，另带 app_key 与 salt */
public class TokenAuthHandler extends KeyAuthHandler {
	/**
	 * Volatile, so a token set after login is seen by threads that build later requests.
	 */
	private volatile String token;

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}

	@Override
	public void addAuthParams(Map<String, String> params) {
		// With a null or blank token, only the parent's parameters are added.
		if (StringUtils.isNotBlank(token)) {
			params.put("token", token);
		}
		super.addAuthParams(params);
	}
}
