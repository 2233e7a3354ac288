/*
 * Read-only order record: order and product ids, state and amount as text, plus its OrderItemMeta.
 * orderState stays text with no enum mapping.
 */
package com.dormevio.zhiyue.android.model.meta.order;

import java.io.Serializable;

/**
 * 订单及其卖货单. orderState 如 "paid"、"finished"、"refunding"; amount 为金额文本
 */
public class OrderOrderMeta implements Serializable {
	private String orderId;
	private String productId;
	private String orderState;
	private String amount;
	private OrderItemMeta item;

	public String getOrderId() {
		return orderId;
	}

	public String getProductId() {
		return productId;
	}

	public String getOrderState() {
		return orderState;
	}

	public String getAmount() {
		return amount;
	}

	public OrderItemMeta getItem() {
		return item;
	}
}
