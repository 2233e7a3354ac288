/*
 * Portal app pages joined on the client. items() creates the list when it is null, append adds one
 * app or a whole page and takes the newest next cursor, and reset copies another object's items
 * into a new list.
 */
package com.dormevio.zhiyue.android.model.meta.app;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 门户应用列表. next 为下一页游标, "-1" 表示没有更多
 */
public class PortalApps implements Serializable {
	private List<AppInfo> items = new ArrayList<AppInfo>();
	private String next;

	public List<AppInfo> getItems() {
		return items;
	}

	/**
	 * 同 getItems, 但从不为 null
	 */
	public List<AppInfo> items() {
		if (items == null)
			items = new ArrayList<AppInfo>();
		return items;
	}

	public String getNext() {
		return next;
	}

	public void append(AppInfo app, String next) {
		items().add(app);
		this.next = next;
	}

	/**
	 * 接上一页: 追加条目并换成它的游标
	 */
	public void append(PortalApps page) {
		items().addAll(page.items());
		next = page.next;
	}

	/**
	 * 换成另一份的内容, 本对象不变
	 */
	public void reset(PortalApps other) {
		items = new ArrayList<AppInfo>(other.items());
		next = other.next;
	}
}
