/*
 * A checked exception unrelated to ApiException, so callers must catch it separately.
 */
package com.dormevio.zhiyue.android.api.client.exception;

/**
 * 网络不可用
 */
public class NetworkUnusableException extends Exception {
	public NetworkUnusableException(String message) {
		super(message);
	}
}
