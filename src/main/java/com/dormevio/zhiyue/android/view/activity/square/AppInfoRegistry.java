package com.dormevio.zhiyue.android.view.activity.square;

import com.dormevio.zhiyue.android.model.meta.app.AppInfo;
import com.dormevio.zhiyue.android.model.meta.app.BookmarkApps;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The portal's apps by id, one instance each, bookmarked ones marked.
 */
public class AppInfoRegistry {

	final Map<String, AppInfo> apps = new LinkedHashMap<String, AppInfo>();

	public AppInfo getAppInfoById(String id) {
		return apps.get(id);
	}

	public void add(AppInfo appInfo) {
		apps.put(appInfo.getId(), appInfo);
	}

	/**
	 * Registers the bookmarked apps and marks them.
	 */
	public void setBookmarks(BookmarkApps bookmarks) {
		if (bookmarks.getItems() == null)
			return;
		for (AppInfo app : bookmarks.getItems()) {
			AppInfo known = apps.get(app.getId());
			if (known == null)
				add(known = app);
			known.setMarked(true);
		}
	}

	/**
	 * The names the search box suggests.
	 */
	public String[] getSearchFilter() {
		String[] names = new String[apps.size()];
		int i = 0;
		for (AppInfo app : apps.values())
			names[i++] = app.getName();
		return names;
	}

	/**
	 * The app named q (or with id q); null when none is.
	 */
	public AppInfo getAppInfo(String q) {
		for (AppInfo app : apps.values())
			if (q != null && (q.equalsIgnoreCase(app.getName()) || q.equals(app.getId())))
				return app;
		return null;
	}
}
