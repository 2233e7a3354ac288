package com.dormevio.zhiyue.android.model.meta.serviceProvider;

import java.io.Serializable;

/**
 * 服务端应答: code 为 0 时 data 有效, 否则 message 为原因
 */
public class ProviderRespMeta implements Serializable {
	private int code;
	private String message;
	private ProviderMeta data;

	public int getCode() {
		return code;
	}

	public String getMessage() {
		return message;
	}

	public ProviderMeta getData() {
		return data;
	}
}
