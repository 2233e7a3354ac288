/*
 * Keeps the portal app list, the user's bookmarked apps and the full portal data in memory, each
 * guarded by its own read-write lock, along with an AppInfoRegistry that maps app ids to one
 * shared AppInfo object. Bookmarks are loaded lazily from local storage the first time they are
 * needed. Every fetch of portal or search results first makes sure bookmarks are loaded, then runs
 * transfrom so apps already in the registry replace incoming duplicates. getNew resets the portal
 * list with a fresh first page and getMore appends the page after the stored cursor. Methods that
 * lock both portal apps and bookmarks take the portal lock first and the bookmark lock second.
 */
package com.dormevio.zhiyue.android.model.manager;

import com.dormevio.zhiyue.android.api.ZhiyueApi;
import com.dormevio.zhiyue.android.api.cache.DataLoadPolicy.CacheSource;
import com.dormevio.zhiyue.android.api.client.exception.ApiException;
import com.dormevio.zhiyue.android.api.client.exception.ApiJsonException;
import com.dormevio.zhiyue.android.api.client.exception.NetworkUnusableException;
import com.dormevio.zhiyue.android.model.meta.app.AppInfo;
import com.dormevio.zhiyue.android.model.meta.app.BookmarkApps;
import com.dormevio.zhiyue.android.model.meta.app.PortalAll;
import com.dormevio.zhiyue.android.model.meta.app.PortalApps;
import com.dormevio.zhiyue.android.utils.JsonUtils.ImageDraftJson;
import com.dormevio.zhiyue.android.view.activity.square.AppInfoRegistry;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.List;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import org.apache.http.HttpException;

public class PortalAppsManager {
	PortalApps portalApps;
	BookmarkApps bookmarkApps;
	PortalAll portalAll;

	AppInfoRegistry appInfos = new AppInfoRegistry();
	ReentrantReadWriteLock portalAppsLocker = new ReentrantReadWriteLock();
	ReentrantReadWriteLock bookmarkAppsLocker = new ReentrantReadWriteLock();
	ReentrantReadWriteLock portalAllLocker = new ReentrantReadWriteLock();

	/**
	 * 持久化书签
	 */
	public void flushBookmarks() {
		try {
			// IO and JSON errors from storing are ignored, so a failed save leaves the bookmarks
			// only in memory.
			bookmarkAppsLocker.readLock().lock();
			try {
				ZhiyueApi.getInstance().storeBookmarkApps(ImageDraftJson.toJson(bookmarkApps));
			} catch (IOException e) {
			} catch (ApiJsonException e) {
			}
		} finally {
			bookmarkAppsLocker.readLock().unlock();
		}
	}

	public String[] getSearchFilter() {
		try {
			portalAppsLocker.readLock().lock();
			bookmarkAppsLocker.readLock().lock();
			// Both read locks are held because the registry holds apps from the portal pages and
			// from the bookmarks.
			return appInfos.getSearchFilter();
		} finally {
			portalAppsLocker.readLock().unlock();
			bookmarkAppsLocker.readLock().unlock();
		}
	}

	public AppInfo searchLocalApp(String q) {
		try {
			portalAppsLocker.readLock().lock();
			bookmarkAppsLocker.readLock().lock();
			return appInfos.getAppInfo(q);
		} finally {
			portalAppsLocker.readLock().unlock();
			bookmarkAppsLocker.readLock().unlock();
		}
	}

	public BookmarkApps getBookmarkApps() {
		try {
			bookmarkAppsLocker.readLock().lock();
			return bookmarkApps;
		} finally {
			bookmarkAppsLocker.readLock().unlock();
		}
	}

	/**
	 * Loads from the local store only while the field is null; a null result leaves it null, so
	 * the next call tries again, and exceptions are caught by grabBookMarksImpl.
	 */
	private BookmarkApps bookmarks() throws NetworkUnusableException, IOException, ApiException, HttpException {
		try {
			bookmarkAppsLocker.writeLock().lock();
			if (bookmarkApps == null) {
				BookmarkApps tmp = ZhiyueApi.getInstance().getBookmarkApps(CacheSource.LOCAL);

				if (tmp != null) {
					bookmarkApps = tmp;
					// Registering the bookmarks lets later transfrom calls reuse their AppInfo
					// objects with the marked flag already set.
					appInfos.setBookmarks(bookmarkApps);
				}
			}
			return bookmarkApps;
		} finally {
			bookmarkAppsLocker.writeLock().unlock();
		}
	}

	public AppInfo getAppInfo(String appId) {
		try {
			portalAppsLocker.readLock().lock();
			bookmarkAppsLocker.readLock().lock();
			return appInfos.getAppInfoById(appId);
		} finally {
			portalAppsLocker.readLock().unlock();
			bookmarkAppsLocker.readLock().unlock();
		}
	}

	public void bookmark(AppInfo appInfo) {
		// Stored bookmarks are loaded before editing, so the change applies on top of them rather
		// than on a fresh empty BookmarkApps.
		grabBookMarksImpl();
		try {
			portalAppsLocker.writeLock().lock();
			bookmarkAppsLocker.writeLock().lock();
			if (bookmarkApps == null)
				bookmarkApps = new BookmarkApps();
			appInfo.setMarked(true);

			// The app is added to the registry only if its id is new; an existing entry stays in
			// place.
			AppInfo tmp = appInfos.getAppInfoById(appInfo.getId());
			if (tmp == null) {
				appInfos.add(appInfo);
			}

			bookmarkApps.bookmark(appInfo);
		} finally {
			portalAppsLocker.writeLock().unlock();
			bookmarkAppsLocker.writeLock().unlock();
		}
	}

	public void unBookmark(AppInfo appInfo) {
		grabBookMarksImpl();
		try {
			portalAppsLocker.writeLock().lock();
			bookmarkAppsLocker.writeLock().lock();
			if (bookmarkApps == null)
				bookmarkApps = new BookmarkApps();
			appInfo.setMarked(false);
			bookmarkApps.unbookmark(appInfo);
		} finally {
			portalAppsLocker.writeLock().unlock();
			bookmarkAppsLocker.writeLock().unlock();
		}
	}

	public PortalApps getPortalApps() {
		try {
			portalAppsLocker.readLock().lock();
			return portalApps;
		} finally {
			portalAppsLocker.readLock().unlock();
		}
	}

	public PortalApps getNew(CacheSource cacheSource, String hash) throws NetworkUnusableException, IOException, ApiException, HttpException {
		try {
			portalAppsLocker.writeLock().lock();
			return getNewImpl(cacheSource, hash);
		} finally {
			portalAppsLocker.writeLock().unlock();
		}
	}

	public int getMore(String hash) throws NetworkUnusableException, IOException, ApiException, HttpException {
		try {
			portalAppsLocker.writeLock().lock();
			return getMoreImpl(hash);
		} finally {
			portalAppsLocker.writeLock().unlock();
		}
	}

	public BookmarkApps grabBookMarks() {
		try {
			bookmarkAppsLocker.writeLock().lock();
			return grabBookMarksImpl();
		} finally {
			bookmarkAppsLocker.writeLock().unlock();
		}
	}

	/**
	 * On any exception, including network or API errors, the bookmarks become a new empty
	 * BookmarkApps, so no exception reaches the caller.
	 */
	private BookmarkApps grabBookMarksImpl() {
		try {
			return bookmarks();
		} catch (Exception e) {
			bookmarkApps = new BookmarkApps();
			return bookmarkApps;
		}
	}

	private PortalApps transfrom(PortalApps tmp) {
		if (tmp == null || tmp.getItems() == null)
			return null;

		return transfrom(tmp.getItems(), tmp.getNext());
	}

	/**
	 * For each incoming app, an id already in the registry puts the registered object into the
	 * result (e.g. a bookmarked app 7 comes back as the registered, marked object), and a new id
	 * is registered as is; every item is appended with the same next cursor.
	 */
	private PortalApps transfrom(List<AppInfo> tmpAppInfos, String next) {
		PortalApps portalApps = new PortalApps();

		AppInfo tmp;
		for (AppInfo appInfo : tmpAppInfos) {
			tmp = appInfos.getAppInfoById(appInfo.getId());
			if (tmp == null) {
				appInfos.add(appInfo);
			} else {
				appInfo.setMarked(tmp.isMarked());
				appInfo = tmp;
			}
			portalApps.append(appInfo, next);
		}
		return portalApps;
	}

	public List<AppInfo> searchApp(String q, String hash) throws HttpException, ApiException, UnsupportedEncodingException {
		List<AppInfo> list = ZhiyueApi.getInstance().searchApp(q, hash);
		if (list == null)
			return null;
		grabBookMarksImpl();
		PortalApps searchApp;
		try {
			portalAppsLocker.writeLock().lock();
			bookmarkAppsLocker.writeLock().lock();
			searchApp = transfrom(list, null);
		} finally {
			portalAppsLocker.writeLock().unlock();
			bookmarkAppsLocker.writeLock().unlock();
		}
		// Returns only the item list; search results do not replace the stored portal list.
		return searchApp != null ? searchApp.getItems() : null;
	}

	/**
	 * Runs under the portal write lock taken by getNew; an existing PortalApps object is reset
	 * with the new page rather than replaced.
	 */
	private PortalApps getNewImpl(CacheSource cacheSource, String hash) throws NetworkUnusableException, IOException, ApiException, HttpException {
		PortalApps tmp = ZhiyueApi.getInstance().getPortalApps(cacheSource, null, hash);
		// A null fetch leaves the stored list unchanged and returns it.
		if (tmp != null) {
			grabBookMarksImpl();
			tmp = transfrom(tmp);
			if (portalApps != null)
				portalApps.reset(tmp);
			else
				portalApps = tmp;
		}
		return portalApps;
	}

	private int getMoreImpl(String hash) throws NetworkUnusableException, IOException, ApiException, HttpException {
		String portalAppsNext = (portalApps != null ? portalApps.getNext() : null);
		// A cursor of "-1" marks the end of the list, so no request is made and 0 is returned;
		// with no list yet, a null cursor is sent.
		if ("-1".equals(portalAppsNext))
			return 0;

		PortalApps tmp = ZhiyueApi.getInstance().getPortalApps(CacheSource.REMOTE_ONLY, portalAppsNext, hash);
		if (tmp != null) {
			grabBookMarksImpl();
			tmp = transfrom(tmp);
			if (portalApps != null)
				portalApps.append(tmp);
			else
				portalApps = tmp;
			// Returns the number of new items, while a null fetch gives -1, which differs from the
			// 0 returned at the end of the list.
			return tmp.items().size();
		} else {
			return -1;
		}
	}

	public PortalAll getPortalAll() {
		try {
			portalAllLocker.readLock().lock();
			return portalAll;
		} finally {
			portalAllLocker.readLock().unlock();
		}
	}

	public PortalAll queryPortalAll(CacheSource cacheSource) throws NetworkUnusableException, IOException, ApiException, HttpException {
		try {
			portalAllLocker.writeLock().lock();
			// The field is replaced by whatever the API returns, including null.
			portalAll = ZhiyueApi.getInstance().getPortalAll(cacheSource);
			return portalAll;
		} finally {
			portalAllLocker.writeLock().unlock();
		}
	}
}
