/*
 * One page of OrderItemMeta with a next cursor kept as text. getLongNext reads the cursor as a
 * number through OrderMetaUtils.toLong.
 */
package com.dormevio.zhiyue.android.model.meta.order;

import com.fasterxml.jackson.annotation.JsonIgnore;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 卖货单列表一页. next 为下一页游标, 不大于 0 表示没有更多
 */
public class OrderItemMetas implements Serializable {
	/**
	 * Starts as an empty list, so size() is 0 before filling. size() still guards against the
	 * field being replaced with null.
	 */
	private List<OrderItemMeta> items = new ArrayList<OrderItemMeta>();
	private String next;

	public List<OrderItemMeta> getItems() {
		return items;
	}

	public String getNext() {
		return next;
	}

	public void setNext(String next) {
		this.next = next;
	}

	/**
	 * JsonIgnore keeps the derived number out of serialized output. Example: " 42 " gives 42; null
	 * or "abc" gives 0.
	 */
	@JsonIgnore
	public long getLongNext() {
		return OrderMetaUtils.toLong(next);
	}

	public int size() {
		return items == null ? 0 : items.size();
	}

	/**
	 * No bounds check; an index outside 0 to size()-1 throws from the list.
	 */
	public OrderItemMeta get(int index) {
		return items.get(index);
	}
}
