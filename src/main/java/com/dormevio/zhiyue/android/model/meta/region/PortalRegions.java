/*
 * One page of regions: the list, a next cursor and a total kept as text, with setters for all
 * three.
 */
package com.dormevio.zhiyue.android.model.meta.region;

import com.fasterxml.jackson.annotation.JsonIgnore;

import java.io.Serializable;
import java.util.List;

/**
 * 地区列表一页. next 为下一页游标, "-1" 表示没有更多
 */
public class PortalRegions implements Serializable {
	private List<PortalRegion> items;
	private String next;
	private String total;

	public List<PortalRegion> getItems() {
		return items;
	}

	public void setItems(List<PortalRegion> items) {
		this.items = items;
	}

	public String getNext() {
		return next;
	}

	public void setNext(String next) {
		this.next = next;
	}

	/**
	 * next 的数值; 空或非数字为 0
	 */
	@JsonIgnore
	public long getLongNext() {
		try {
			// Thanks to trim, " 20 " parses as 20; a null next throws inside the try and also
			// gives 0, while "-1" parses to -1, so the end marker stays distinct from 0.
			return Long.parseLong(next.trim());
		} catch (Exception e) {
			return 0;
		}
	}

	public String getTotal() {
		return total;
	}

	public void setTotal(String total) {
		this.total = total;
	}

	/**
	 * A null list counts as 0 instead of throwing.
	 */
	public int size() {
		return items == null ? 0 : items.size();
	}
}
