/*
 * Holds an order name and status text; getEnumStatus maps the text onto OrderStatus.
 */
package com.dormevio.zhiyue.android.model.meta.order;

import com.fasterxml.jackson.annotation.JsonIgnore;

import java.io.Serializable;

/**
 * 消息里的订单: 名称与状态 (状态文本即 OrderStatus 的名字)
 */
public class OrderMessageMeta implements Serializable {
	public enum OrderStatus {
		un_confirm, confirmed
	}

	private String name;
	private String status;

	public String getName() {
		return name;
	}

	public String getStatus() {
		return status;
	}

	/**
	 * 未知或空的状态为 null
	 */
	@JsonIgnore
	public OrderStatus getEnumStatus() {
		if (status == null)
			return null;
		try {
			// valueOf needs an exact, case-sensitive match. Example: "confirmed" gives confirmed,
			// while "Confirmed" throws and becomes null.
			return OrderStatus.valueOf(status);
		} catch (IllegalArgumentException e) {
			return null;
		}
	}
}
