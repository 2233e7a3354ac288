/*
 * Reads portal apps, the full portal list and the member's bookmarked apps through CacheApi.load,
 * so each comes from the local copy or the server as the given CacheSource decides. App search
 * goes straight to the server and is not stored. Bookmarks can also be written as raw text, which
 * replaces the copy that getBookmarkApps parses.
 */
package com.dormevio.zhiyue.android.api.cache;

import com.dormevio.zhiyue.android.api.cache.DataLoadPolicy.CacheSource;
import com.dormevio.zhiyue.android.api.client.exception.ApiException;
import com.dormevio.zhiyue.android.api.client.exception.NetworkUnusableException;
import com.dormevio.zhiyue.android.model.meta.app.AppInfo;
import com.dormevio.zhiyue.android.model.meta.app.BookmarkApps;
import com.dormevio.zhiyue.android.model.meta.app.PortalAll;
import com.dormevio.zhiyue.android.model.meta.app.PortalApps;
import com.dormevio.zhiyue.android.system.SystemManagers;

import org.apache.http.HttpException;

import java.io.IOException;
import java.util.List;

/**
 * 门户里的应用：列表、全部、搜索与收藏
 */
public class AppApi extends CacheApi {
	public AppApi(SystemManagers systemManagers) {
		super(systemManagers);
	}

	/** 调用方（PortalAppsManager）按 (翻页位置, hash) 传入 */
	public PortalApps getPortalApps(CacheSource cache, String after, String hash)
			throws NetworkUnusableException, IOException, HttpException, ApiException {
		// All pages read and write the one copy named "portalApps", because after and hash are
		// sent but not part of the name; lastPage puts the server's list in items with next "-1".
		return load(cache, "portalApps", PortalApps.class, () -> lastPage(PortalApps.class, "apps", "offset", after));
	}

	public PortalAll getPortalAll(CacheSource cache) throws NetworkUnusableException, IOException, HttpException, ApiException {
		// Only the first record of portals is kept.
		return load(cache, "portalAll", PortalAll.class, () -> remote().first(PortalAll.class, "portals"));
	}

	public List<AppInfo> searchApp(String keyword, String after) throws HttpException, ApiException {
		return remote().list(AppInfo.class, "apps", "q", keyword, "offset", after);
	}

	public BookmarkApps getBookmarkApps(CacheSource cache) throws IOException, NetworkUnusableException, ApiException, HttpException {
		// The member id is read inside the lambda, so it is the id current when the server is
		// actually asked, not when the local copy is checked.
		return load(cache, "bookmarkApps", BookmarkApps.class,
				() -> remote().get(BookmarkApps.class, "bookmarks", "userId", remote().getUserId()));
	}

	public void storeBookmarkApps(String apps) throws IOException {
		// write drops the in-memory copy first, so the next MEMORY or LOCAL read parses this text.
		write("bookmarkApps", apps);
	}
}
