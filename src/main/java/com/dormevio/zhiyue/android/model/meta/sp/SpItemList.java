/*
 * A page of shops with a next cursor; clone, clear and getIds all work on the items list.
 */
package com.dormevio.zhiyue.android.model.meta.sp;

import com.fasterxml.jackson.annotation.JsonIgnore;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 商家列表一页. next 为下一页游标, "-1" 表示没有更多
 */
public class SpItemList implements Serializable {
	/**
	 * Starts empty rather than null, so clone can addAll into it directly.
	 */
	private List<SpItem> items = new ArrayList<SpItem>();
	private String next;

	/**
	 * 复制列表 (条目共用); null 得 null
	 */
	public static SpItemList clone(SpItemList src) {
		if (src == null)
			return null;
		SpItemList list = new SpItemList();
		// The copy gets its own list, so later adds or removals on one page leave the other
		// untouched.
		if (src.items != null)
			list.items.addAll(src.items);
		list.next = src.next;
		return list;
	}

	public List<SpItem> getItems() {
		return items;
	}

	public String getNext() {
		return next;
	}

	public void setNext(String next) {
		this.next = next;
	}

	public int size() {
		return items == null ? 0 : items.size();
	}

	/**
	 * Empties the same list in place; any reference obtained from getItems sees the change.
	 */
	public void clear() {
		if (items != null)
			items.clear();
	}

	/**
	 * Jackson skips this getter, so ids are not written as an extra property; the result is a
	 * fresh list in item order.
	 */
	@JsonIgnore
	public List<String> getIds() {
		List<String> ids = new ArrayList<String>();
		if (items != null)
			for (SpItem item : items)
				ids.add(item.getId());
		return ids;
	}
}
