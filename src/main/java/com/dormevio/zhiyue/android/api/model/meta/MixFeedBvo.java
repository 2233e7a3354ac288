/*
 * Holds one page of mixed feed items with a next cursor, both settable, so a caller can replace
 * the page's items or its cursor.
 */
package com.dormevio.zhiyue.android.api.model.meta;

import java.io.Serializable;
import java.util.List;

public class MixFeedBvo implements Serializable {

	private List<MixFeedItemBvo> items;
	private String next;

	public List<MixFeedItemBvo> getItems() { return items; }
	public void setItems(List<MixFeedItemBvo> items) { this.items = items; }
	public String getNext() { return next; }
	public void setNext(String next) { this.next = next; }
}
