/*
 * One page of a street view: columns, headlines, products and a next cursor. headlineBuilded and
 * the sell flag are JsonIgnore fields that callers set through setters. filter cleans the product
 * list in place through OrderMetaUtils, dropping nulls and repeated itemIds.
 */
package com.dormevio.zhiyue.android.model.meta.order;

import com.dormevio.zhiyue.android.api.model.meta.HeadLine;
import com.dormevio.zhiyue.android.api.model.meta.HeadLineBvo;
import com.dormevio.zhiyue.android.model.meta.clip.ClipMeta;
import com.fasterxml.jackson.annotation.JsonIgnore;

import java.util.ArrayList;
import java.util.List;

/**
 * 街区: 栏目、头条与商品. next 为商品下一页游标, 不大于 0 表示没有更多; sell 为所取的是否在售列表
 */
public class StreetMeta {
	private List<ClipMeta> columns;
	private List<HeadLineBvo> hl;
	/**
	 * Empty by default, so filter has a list to work on before any products are filled in.
	 */
	private List<OrderProductMeta> products = new ArrayList<OrderProductMeta>();
	private String next;
	@JsonIgnore
	private boolean sell;
	@JsonIgnore
	private List<HeadLine> headlineBuilded;

	public List<ClipMeta> getColumns() {
		return columns;
	}

	public List<HeadLineBvo> getHl() {
		return hl;
	}

	public List<OrderProductMeta> getProducts() {
		return products;
	}

	public String getNext() {
		return next;
	}

	public void setNext(String next) {
		this.next = next;
	}

	/**
	 * Example: "10" gives 10; null or "end" gives 0.
	 */
	@JsonIgnore
	public long getLongNext() {
		return OrderMetaUtils.toLong(next);
	}

	@JsonIgnore
	public boolean isSell() {
		return sell;
	}

	/**
	 * Because Jackson ignores the flag, callers must set it here after reading a page.
	 */
	public void setIsSell(boolean sell) {
		this.sell = sell;
	}

	public List<HeadLine> getHeadlineBuilded() {
		return headlineBuilded;
	}

	public void setHeadlineBuilded(List<HeadLine> headlineBuilded) {
		this.headlineBuilded = headlineBuilded;
	}

	public void filter() {
		OrderMetaUtils.filter(products);
	}
}
