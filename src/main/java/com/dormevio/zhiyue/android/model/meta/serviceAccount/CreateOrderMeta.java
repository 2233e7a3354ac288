/*
 * Request body for placing an order, built through setters alone.
 */
package com.dormevio.zhiyue.android.model.meta.serviceAccount;

import com.fasterxml.jackson.annotation.JsonAutoDetect;

import java.io.Serializable;

/**
 * 下单请求: 服务商品、服务商、数量与备注 (按字段名发送)
 */
@JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.ANY)
public class CreateOrderMeta implements Serializable {
	/**
	 * With no getters, the class-level field visibility is what lets Jackson write these private
	 * fields out under their own names; count stays 0 if never set.
	 */
	private String product_id;
	private String provider_id;
	private int count;
	private String remark;

	public void setProduct_id(String product_id) {
		this.product_id = product_id;
	}

	public void setProvider_id(String provider_id) {
		this.provider_id = provider_id;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}
}
