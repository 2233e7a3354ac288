/*
 * Read-only id, name and customer id of one provider, all null until filled from outside; there
 * are no setters.
 */
package com.dormevio.zhiyue.android.model.meta.serviceProvider;

import java.io.Serializable;

/**
 * 服务商; app_customer_id 为私聊时的对方用户 id
 */
public class ProviderMeta implements Serializable {
	private String id;
	private String name;
	private String app_customer_id;

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getApp_customer_id() {
		return app_customer_id;
	}
}
