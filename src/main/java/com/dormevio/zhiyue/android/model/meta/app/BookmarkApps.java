/*
 * Bookmark list matched by AppInfo id. bookmark appends an app unless an entry with the same id
 * exists, and unbookmark removes every entry with that id.
 */
package com.dormevio.zhiyue.android.model.meta.app;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 书签应用列表, 每个 id 只出现一次
 */
public class BookmarkApps implements Serializable {
	private List<AppInfo> items = new ArrayList<AppInfo>();

	public List<AppInfo> getItems() {
		return items;
	}

	public void bookmark(AppInfo app) {
		if (items == null)
			items = new ArrayList<AppInfo>();
		// An app with a null id never matches, so it is always appended.
		for (AppInfo item : items)
			if (item.getId() != null && item.getId().equals(app.getId()))
				return;
		items.add(app);
	}

	public void unbookmark(AppInfo app) {
		if (items == null)
			return;
		for (Iterator<AppInfo> it = items.iterator(); it.hasNext();) {
			AppInfo item = it.next();
			if (item.getId() != null && item.getId().equals(app.getId()))
				it.remove();
		}
	}
}
