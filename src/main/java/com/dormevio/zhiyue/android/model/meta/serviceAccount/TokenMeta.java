/*
 * Reply with an int code and a nested Token of two strings; getData returns null when no data
 * came, so check it before reading Token fields.
 */
package com.dormevio.zhiyue.android.model.meta.serviceAccount;

import java.io.Serializable;

/**
 * 商城令牌应答: code 为 0 时 data 带 app_key 与 salt
 */
public class TokenMeta implements Serializable {
	private int code;
	private Token data;

	public int getCode() {
		return code;
	}

	public Token getData() {
		return data;
	}

	public static class Token implements Serializable {
		private String app_key;
		private String salt;

		public String getApp_key() {
			return app_key;
		}

		public String getSalt() {
			return salt;
		}
	}
}
