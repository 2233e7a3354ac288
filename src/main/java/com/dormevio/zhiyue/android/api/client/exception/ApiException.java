/*
 * Carries an optional server error code. Constructors without a code leave it at -1, so -1 means
 * no code was given.
 */
package com.dormevio.zhiyue.android.api.client.exception;

/**
 * 服务器返回错误（code != 0）或请求失败
 */
public class ApiException extends Exception {
	private int code = -1;

	public ApiException(String message) {
		super(message);
	}

	public ApiException(int code, String message) {
		super(message);
		this.code = code;
	}

	public ApiException(String message, Throwable cause) {
		super(message, cause);
	}

	public int getCode() {
		return code;
	}
}
