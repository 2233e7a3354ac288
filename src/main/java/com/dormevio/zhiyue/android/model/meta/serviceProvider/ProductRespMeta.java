package com.dormevio.zhiyue.android.model.meta.serviceProvider;

import java.io.Serializable;

/**
 * 服务端应答: code 为 0 时 data 有效, 否则 message 为原因
 */
public class ProductRespMeta implements Serializable {
	private int code;
	private String message;
	private ProductMeta data;

	public int getCode() {
		return code;
	}

	public String getMessage() {
		return message;
	}

	public ProductMeta getData() {
		return data;
	}
}
