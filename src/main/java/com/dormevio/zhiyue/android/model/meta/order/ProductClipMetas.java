/*
 * One page of products plus headlines and a next cursor with a separate nextStatus text. The raw
 * headline list comes from the reply. headlineBuilded is ignored by Jackson and is set by callers
 * through its setter. filter and groupFilter both clean the product list in place through
 * OrderMetaUtils.
 */
package com.dormevio.zhiyue.android.model.meta.order;

import com.dormevio.zhiyue.android.api.model.meta.HeadLine;
import com.dormevio.zhiyue.android.api.model.meta.HeadLineBvo;
import com.fasterxml.jackson.annotation.JsonIgnore;

import java.util.ArrayList;
import java.util.List;

/**
 * 商品栏目一页: 商品与头条. next 为下一页游标, 负数表示没有更多
 */
public class ProductClipMetas {
	/**
	 * Empty by default, so size() is 0 before filling.
	 */
	private List<OrderProductMeta> items = new ArrayList<OrderProductMeta>();
	private List<HeadLineBvo> headline;
	private String next;
	private String nextStatus;
	/**
	 * JsonIgnore keeps this list out of reading and writing, so it exists only in memory.
	 */
	@JsonIgnore
	private List<HeadLine> headlineBuilded;

	public List<OrderProductMeta> getItems() {
		return items;
	}

	public List<HeadLineBvo> getHeadline() {
		return headline;
	}

	public String getNext() {
		return next;
	}

	public void setNext(String next) {
		this.next = next;
	}

	/**
	 * Null, blank or non-numeric next gives 0; "15" gives 15.
	 */
	@JsonIgnore
	public long getLongNext() {
		return OrderMetaUtils.toLong(next);
	}

	public String getNextStatus() {
		return nextStatus;
	}

	public void setNextStatus(String nextStatus) {
		this.nextStatus = nextStatus;
	}

	public List<HeadLine> getHeadlineBuilded() {
		return headlineBuilded;
	}

	public void setHeadlineBuilded(List<HeadLine> headlineBuilded) {
		this.headlineBuilded = headlineBuilded;
	}

	public int size() {
		return items == null ? 0 : items.size();
	}

	/**
	 * Removes null entries and later repeats of an itemId, keeping the first occurrence.
	 */
	public void filter() {
		OrderMetaUtils.filter(items);
	}

	/**
	 * 团购列表与普通列表同样去重
	 */
	public void groupFilter() {
		// Runs the same OrderMetaUtils.filter call as filter().
		OrderMetaUtils.filter(items);
	}
}
