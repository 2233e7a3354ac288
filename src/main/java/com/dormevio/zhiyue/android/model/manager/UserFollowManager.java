/*
 * Caches follow lists per shop id and type in a map, guarded by a read/write lock. loadNew fills
 * an entry from the first page, and loadMore appends later pages using the entry's next cursor.
 * follow and unFollow send their requests straight to the API and return its message, without
 * touching the cache.
 */
package com.dormevio.zhiyue.android.model.manager;

import com.dormevio.zhiyue.android.api.ZhiyueApi;
import com.dormevio.zhiyue.android.api.client.exception.ApiException;
import com.dormevio.zhiyue.android.api.client.exception.NetworkUnusableException;
import com.dormevio.zhiyue.android.api.cache.DataLoadPolicy;
import com.dormevio.zhiyue.android.api.model.meta.ActionMessage;
import com.dormevio.zhiyue.android.model.meta.userfollow.UserFollowMetaList;
import com.dormevio.zhiyue.android.utils.StringUtils;

import java.io.IOException;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import org.apache.http.HttpException;

public class UserFollowManager {

	public static final String FOLLOW_ME_ING = "0";
	public static final String FOLLOW_ME_ED = "1";
	public static final int TYPE_USER = 1;

	public ActionMessage follow(int userId, String shopId) throws ApiException,
			HttpException {
		// The int user id is sent as its decimal string, so 42 becomes "42".
		ActionMessage am = ZhiyueApi.getInstance().follow(userId + "", shopId);
		if (am != null && am.getCode() == 0) {
		}
		return am;
	}

	public ActionMessage unFollow(int userId, String shopId)
			throws ApiException, HttpException {
		ActionMessage am = ZhiyueApi.getInstance().unfollow(userId + "", shopId);
		if (am != null && am.getCode() == 0) {
		}
		return am;
	}

	/**
	 * The page size sent with every follow-list request.
	 */
	private static int SIZE = 20;

	/**
	 * Keys are built by getMapKey as shopId + "_" + type. For example, shop "12" with type "1" is
	 * stored under "12_1".
	 */
	private Map<String, UserFollowMetaList> myFollowMap = new TreeMap<String, UserFollowMetaList>();

	ReentrantReadWriteLock locker = new ReentrantReadWriteLock();

	public void clear() {
		try {
			locker.writeLock().lock();
			myFollowMap.clear();
		} finally {
			locker.writeLock().unlock();
		}
	}

	public void clear(String shopId, String type) {
		try {
			locker.writeLock().lock();
			myFollowMap.remove(getMapKey(shopId, type));
		} finally {
			locker.writeLock().unlock();
		}
	}

	/**
	 * Reuses a non-empty cached list. Otherwise it fetches cursor "0", using REMOTE_ONLY when
	 * readFromServer is true and LOCAL_FIRST when it is false.
	 */
	public UserFollowMetaList loadNew(String shopId, String type,
			boolean readFromServer) throws HttpException, ApiException,
			NetworkUnusableException, IOException {
		UserFollowMetaList contents = getMetas(shopId, type);
		if (contents == null || contents.getItems() == null
				|| contents.getItems().size() <= 0) {
			contents = ZhiyueApi.getInstance().getFollowList(shopId, type, "0", SIZE,
					readFromServer ? DataLoadPolicy.CacheSource.REMOTE_ONLY
							: DataLoadPolicy.CacheSource.LOCAL_FIRST);

			try {
				locker.writeLock().lock();
				// Only non-empty lists are cached, so an empty result leads to a new fetch next
				// time.
				if (contents != null && contents.getItems() != null
						&& contents.getItems().size() > 0) {
					this.putMetas(shopId, type, contents);
				}
			} catch (Throwable e) {
				return contents;
			} finally {
				locker.writeLock().unlock();
			}
		}

		return contents;
	}

	/**
	 * Returns the size of the page just fetched, not the total. When the cache is empty, it
	 * returns the size of the first page loaded by loadNew.
	 */
	public int loadMore(String shopId, String type) throws HttpException,
			ApiException, NetworkUnusableException, IOException {
		int sz = 0;
		UserFollowMetaList contents = getMetas(shopId, type);
		if (contents == null || contents.getItems() == null
				|| contents.getItems().size() <= 0) {
			contents = loadNew(shopId, type, true);
			sz = (contents != null && contents.getItems() != null ? contents
					.getItems().size() : 0);
		} else if (contents.getLongNext() < 0) {
		} else {
			// Reached when getLongNext is zero or more; a negative value ends paging, and the
			// method returns 0. The request uses the REMOTE policy with the cached next cursor.
			UserFollowMetaList more = ZhiyueApi.getInstance().getFollowList(shopId, type,
					contents.getNext(), SIZE,
					DataLoadPolicy.CacheSource.REMOTE);
			try {
				locker.writeLock().lock();
				// A page is merged only when its item list is non-null and it has items or a
				// non-blank next cursor.
				if (more != null
						&& (more.getItems() != null && (more.getItems().size() > 0 || StringUtils
								.isNotBlank(more.getNext())))) {
					contents.getItems().addAll(more.getItems());
					contents.setNext(more.getNext());
				}
				// Reports the page size even when the page was not merged.
				if (more != null && more.getItems() != null)
					sz = more.getItems().size();
				else
					sz = 0;
			} finally {
				locker.writeLock().unlock();
			}
		}
		return sz;
	}

	private String getMapKey(String shopId, String type) {
		return shopId + "_" + type;
	}

	/**
	 * Returns null if either part of the key is blank. The check runs inside the try, so the read
	 * lock is released either way.
	 */
	public UserFollowMetaList getMetas(String shopId, String type) {
		try {
			locker.readLock().lock();
			if (StringUtils.isBlank(shopId) || StringUtils.isBlank(type))
				return null;
			return myFollowMap.get(getMapKey(shopId, type));
		} finally {
			locker.readLock().unlock();
		}
	}

	/**
	 * Called with the write lock already held. Blank parts are ignored, so a blank key is never
	 * stored.
	 */
	private void putMetas(String shopId, String type, UserFollowMetaList meta) {
		if (!StringUtils.isBlank(shopId) && !StringUtils.isBlank(type)) {
			myFollowMap.put(getMapKey(shopId, type), meta);
		}
	}
}
