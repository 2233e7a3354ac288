/*
 * Authentication contract exposing the token, app key and salt that addAuthParams can add to
 * request parameters.
 */
package com.dormevio.zhiyue.android.utils.http;

import java.util.Map;

/**
 * 请求鉴权：RemoteApi 每次请求前调用 addAuthParams，把已设置的鉴权参数加入请求参数
 */
public interface AuthHandler {
	String getToken();

	String getApp_key();

	String getSalt();

	/** 把非空的鉴权参数放入 params */
	void addAuthParams(Map<String, String> params);
}
