/*
 * Order reply of code and message; the empty constructor leaves code 0, which the class comment
 * reads as success, and message null.
 */
package com.dormevio.zhiyue.android.model.meta.serviceAccount;

import java.io.Serializable;

/**
 * 服务端应答: code 为 0 表示成功
 */
public class CreateOrderRespMeta implements Serializable {
	private int code;
	private String message;

	public CreateOrderRespMeta() {
	}

	public CreateOrderRespMeta(int code, String message) {
		this.code = code;
		this.message = message;
	}

	public int getCode() {
		return code;
	}

	public String getMessage() {
		return message;
	}
}
