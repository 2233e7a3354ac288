/*
 * Caches another user's activity feed as one VoArticles object per user in ObjectCache and extends
 * it page by page. loadDongtaiListNew returns the cached feed when it has items, and otherwise
 * loads the first page remote-first and stores it if it is non-empty. loadDongtaiListMore needs a
 * cached feed with a positive next cursor; it fetches the page at that cursor, appends its items,
 * moves the cursor and saves the object again. getPosts reads under the read lock, and putPosts
 * takes no lock, so the load methods hold the write lock around it.
 */
package com.dormevio.zhiyue.android.model.manager;

import com.dormevio.zhiyue.android.ZhiyueApplication;
import com.dormevio.zhiyue.android.api.ZhiyueApi;
import com.dormevio.zhiyue.android.api.cache.DataLoadPolicy.CacheSource;
import com.dormevio.zhiyue.android.api.client.exception.ApiException;
import com.dormevio.zhiyue.android.api.client.exception.NetworkUnusableException;
import com.dormevio.zhiyue.android.api.model.meta.VoArticles;
import com.dormevio.zhiyue.android.utils.ObjectCache;
import com.dormevio.zhiyue.android.utils.StringUtils;

import java.io.IOException;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import org.apache.http.HttpException;

public class OtherCenterDongtaiManager {
	ReentrantReadWriteLock rwLocker = new ReentrantReadWriteLock();
	Map<String,VoArticles> postDatas = new TreeMap<String,VoArticles>();
	ObjectCache postCache = ObjectCache.getInstance(ZhiyueApplication.getInstance().getApplicationContext());

	/**
	 * 获取动态列表
	 * @param user_id
	 * @param count
	 * @param hash
	 * @return
	 * @throws ApiException
	 * @throws org.apache.http.HttpException
	 * @throws NetworkUnusableException
	 */
	public VoArticles loadDongtaiListNew(String user_id, String count, String hash) throws HttpException, IOException, ApiException, NetworkUnusableException {
		VoArticles list = getPosts(user_id);
		
		if (list == null || list.size() <= 0) {
			list = ZhiyueApi.getInstance().loadDongtaiList(user_id,"0",count, CacheSource.REMOTE_FIRST,hash);
			// Any Throwable while storing is swallowed: the lock is released and the fetched list
			// is returned without being cached.
			try {
				rwLocker.writeLock().lock();
				if (list != null && list.size() > 0) {
					putPosts(user_id, list);
				}
			} catch (Throwable e) {
				rwLocker.writeLock().unlock();
				return list;
			}
			rwLocker.writeLock().unlock();
		}
		return list;
	}

	/**
	 * 加载更多动态
	 * @throws ApiException
	 * @throws org.apache.http.HttpException
	 */
	public int loadDongtaiListMore(String user_id, String count, String hash) throws HttpException, ApiException,
			NetworkUnusableException, IOException {
		VoArticles cached = getPosts(user_id);

		// With nothing cached, the first page is loaded and 0 is returned.
		if (cached == null) {
			loadDongtaiListNew(user_id, count, hash);
		} else if (cached.getLongNext() > 0) {
			VoArticles list = ZhiyueApi.getInstance().loadDongtaiMore(user_id, cached.getNext(), CacheSource.REMOTE_FIRST, hash);
			try {
				rwLocker.writeLock().lock();

				// Reads the feed again under the write lock so the new page joins the feed as
				// currently stored.
				VoArticles posts = getPosts(user_id);
				if (list != null && posts != null) {
					posts.getItems().addAll(list.getItems());
					// The cursor is taken from the new page, so the next call continues after it.
					posts.setNext(list.getNext());						
					putPosts(user_id, posts);
				}
				// Returns the size of the whole feed after appending, or 0 if the cache entry is
				// gone.
				return posts != null ? posts.size() : 0;
			} finally {
				rwLocker.writeLock().unlock();
			}
		}

		return 0;
	}
	
	/**
	 * 根据用户ID获取缓存的动态
	 * @param userId
	 * @return
	 */
	public VoArticles getPosts(String userId) {
		rwLocker.readLock().lock();
		try {
			if (StringUtils.isBlank(key(userId)))
				return null;
			// The cast relies on the entry under this key having been stored by putPosts.
			return (VoArticles) postCache.getObject(key(userId));
		} finally {
			rwLocker.readLock().unlock();
		}

	}
	
	/**
	 * 放置数据
	 * @param userId
	 * @param posts
	 */
	public  void putPosts(String userId, VoArticles posts) {
		if (StringUtils.isBlank(key(userId)))
			return;
		postCache.put(key(userId), posts);
	}
	
	
	public void clean(String user_id) {
		rwLocker.writeLock().lock();
		try {
			if (StringUtils.isBlank(key(user_id)))
				return;
			else
				postCache.remove(key(user_id));
		} finally {
			rwLocker.writeLock().unlock();
		}

	}
	
	/**
	 * The "dongtai" prefix separates feed entries from the comment and like entries in
	 * ObjectCache.
	 */
	private String key(String userId) {
		return "dongtai" + userId;
	}
}
