/*
 * Caches another user's liked items as one ClipItemPage per user in ObjectCache. loadLikeNew
 * returns the cached page when it has articles, and otherwise fetches from cursor "0" and stores
 * any non-empty result. loadLikeMore fetches from the cached next cursor, appends the new articles
 * and saves. Unlike the other two managers, putLike takes the write lock itself, and the load
 * methods hold no lock of their own between reading, fetching and storing.
 */
package com.dormevio.zhiyue.android.model.manager;

import com.dormevio.zhiyue.android.ZhiyueApplication;
import com.dormevio.zhiyue.android.api.ZhiyueApi;
import com.dormevio.zhiyue.android.api.cache.DataLoadPolicy.CacheSource;
import com.dormevio.zhiyue.android.api.client.exception.ApiException;
import com.dormevio.zhiyue.android.api.client.exception.NetworkUnusableException;
import com.dormevio.zhiyue.android.api.model.meta.ClipItemPage;
import com.dormevio.zhiyue.android.utils.ObjectCache;
import com.dormevio.zhiyue.android.utils.StringUtils;

import java.io.IOException;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import org.apache.http.HttpException;

public class OtherCenterLikeManager {
	Map<String,ClipItemPage> likeDate = new TreeMap<String,ClipItemPage>();
	ReentrantReadWriteLock rwLocker = new ReentrantReadWriteLock();
	ObjectCache likeCache = ObjectCache.getInstance(ZhiyueApplication.getInstance().getApplicationContext());

	public ClipItemPage loadLikeNew(String user_id, String count, String hash) throws HttpException, ApiException, IOException, NetworkUnusableException {
		ClipItemPage data = getLike(user_id);
		if (data == null || data.getArticles().size() <= 0) {
			// The count argument is not sent here; only the cursor "0" and the hash go to
			// loadLike.
			data = ZhiyueApi.getInstance().loadLike(user_id, "0", CacheSource.REMOTE_FIRST, hash);
			if (data != null && data.getArticles().size() > 0) {
				putLike(user_id, data);
			}
		}
		return data;
	}
	
	/**
	 * 加载更多喜欢的内容
	 * @throws ApiException
	 * @throws org.apache.http.HttpException
	 */
	public int loadLikeMore(String user_id, String count, String hash) throws HttpException, ApiException, NetworkUnusableException, IOException {
		ClipItemPage data = getLike(user_id);
		// Only a cached page that has articles is extended; otherwise the first page is loaded and
		// 0 is returned.
		if (data != null && data.getArticles() != null && data.getArticles().size() > 0) {
			ClipItemPage dataMore = ZhiyueApi.getInstance().loadLike(user_id, data.getNext(), CacheSource.REMOTE_FIRST, hash);
			// Reads the cache again after the network call so the new articles are appended to
			// whatever is stored now.
			data = getLike(user_id);
			if (data != null && dataMore != null && dataMore.getArticles() != null) {
				data.getArticles().addAll(dataMore.getArticles());
				// The next cursor comes from the new page, so the following call continues after
				// it.
				data.setNext(dataMore.getNext());
				putLike(user_id, data);
			}
			// Returns the total article count, e.g. 15 cached plus 15 new gives 30.
			if (data != null && data.getArticles() != null) {
				return data.getArticles().size();
			} else
				return 0;
		}else{
			loadLikeNew(user_id,count,hash);
		}

		return 0;
	}
	
	/**
	 * 根据用户ID获取缓存的喜欢列表
	 * @param userId
	 * @return
	 */
	public ClipItemPage getLike(String userId) {
		rwLocker.readLock().lock();
		try {
			if (StringUtils.isBlank(key(userId)))
				return null;
			else
				return (ClipItemPage) likeCache.getObject(key(userId));
		} finally {
			rwLocker.readLock().unlock();
		}
	}
	
	/**
	 * 放置数据
	 * @param userId
	 * @param data
	 */
	public void putLike(String userId, ClipItemPage data) {
		// The write lock is taken here, so a caller must not be holding the read lock from
		// getLike, because a ReentrantReadWriteLock cannot upgrade a read lock.
		rwLocker.writeLock().lock();
		try {
			if (StringUtils.isBlank(key(userId)))
				return;
			likeCache.put(key(userId), data);
		} finally {
			rwLocker.writeLock().unlock();
		}
	}
	
	public void clean(String user_id) {
		rwLocker.writeLock().lock();
		try {
			if (StringUtils.isBlank(key(user_id)))
				return;
			else
				likeCache.remove(key(user_id));
		} finally {
			rwLocker.writeLock().unlock();
		}

	}
	
	/**
	 * The "like" prefix separates these entries from the other managers' keys in ObjectCache.
	 */
	private String key(String userId) {
		return "like" + userId;
	}
}
