/*
 * Pairs a read-only int code with a message string; the code reads 0 and the message null when
 * absent.
 */
package com.dormevio.zhiyue.android.api.model.meta;

import java.io.Serializable;

public class LikeResult implements Serializable {

	private int code;
	private String message;

	public int getCode() { return code; }
	public String getMessage() { return message; }
}
