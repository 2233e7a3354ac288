/*
 * Subclass of ApiException, so catching ApiException also catches JSON failures; its code stays
 * -1.
 */
package com.dormevio.zhiyue.android.api.client.exception;

/**
 * JSON 解析或生成失败
 */
public class ApiJsonException extends ApiException {
	public ApiJsonException(String message, Throwable cause) {
		super(message, cause);
	}
}
