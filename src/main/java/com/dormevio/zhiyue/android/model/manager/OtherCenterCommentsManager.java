/*
 * Keeps another user's comment list in the shared ObjectCache under a per-user key, filling it
 * from ZhiyueApi on first load and adding later pages to it. loadCommentsNew returns the cached
 * list when it is non-empty, and otherwise fetches the first page from offset "0".
 * loadCommentsMore falls back to that first load when nothing is cached; otherwise it fetches from
 * the given offset and stores the combined list back. getComments reads under the read lock, while
 * putComments takes no lock itself, and both callers in this class hold the write lock around it.
 */
package com.dormevio.zhiyue.android.model.manager;

import com.dormevio.zhiyue.android.ZhiyueApplication;
import com.dormevio.zhiyue.android.api.ZhiyueApi;
import com.dormevio.zhiyue.android.api.client.exception.ApiException;
import com.dormevio.zhiyue.android.model.meta.personal.MyCommentBvo;
import com.dormevio.zhiyue.android.utils.ObjectCache;
import com.dormevio.zhiyue.android.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import org.apache.http.HttpException;

public class OtherCenterCommentsManager {
	ReentrantReadWriteLock rwLocker = new ReentrantReadWriteLock();
	Map<String,List<MyCommentBvo>> commentsData = new TreeMap<String,List<MyCommentBvo>>();
	ObjectCache commentsCache = ObjectCache.getInstance(ZhiyueApplication.getInstance().getApplicationContext());
	
	
	/**
	 * 获取评论列表
	 * @param user_id
	 * @param count
	 * @param cachePolicy
	 * @return
	 * @throws ApiException
	 * @throws HttpException
	 */
	public List<MyCommentBvo> loadCommentsNew(String user_id, String count, String cachePolicy) throws HttpException, ApiException {
		List<MyCommentBvo> list = getComments(user_id);

		// An empty cached list counts as a miss, so a user with no comments is fetched again on
		// every call, and only a non-empty server result is stored.
		if (list == null || list.size() <= 0) {
			list = ZhiyueApi.getInstance().getUserComments(user_id, "0", count, cachePolicy);
			rwLocker.writeLock().lock();
			try {
				if (list != null && list.size() > 0) {
					putComments(user_id, list);
				}
			} finally {
				rwLocker.writeLock().unlock();
			}
		}
		return list;
	}

	/**
	 * 加载更多评论
	 * @throws ApiException
	 * @throws org.apache.http.HttpException
	 */
	public int loadCommentsMore(String user_id, String begin, String count, String hash) throws HttpException, ApiException {
		// When nothing is cached, the first page is loaded instead and 0 is returned, not the size
		// of the new list.
		if (getComments(user_id) == null) {
			this.loadCommentsNew(user_id, count, hash);
		} else {
			List<MyCommentBvo> listMore = ZhiyueApi.getInstance().getUserComments(user_id, begin, count, hash);

			List<MyCommentBvo> list;
			rwLocker.writeLock().lock();
			try {
				// The cache is read again under the write lock so the page is appended to the list
				// as stored now; getComments takes the read lock, which a ReentrantReadWriteLock
				// grants to the thread already holding the write lock.
				list =getComments(user_id);
				if (listMore != null && list != null) {
					list.addAll(listMore);
					putComments(user_id, list);
				}
				// Returns the total cached count after appending, e.g. 20 cached plus a 10-item
				// page gives 30.
				if (list != null)
					return list.size();
				else
					return 0;
			} finally {
				rwLocker.writeLock().unlock();
			}
		}

		return 0;
	}
	
	
	public  List<MyCommentBvo>  getComments(String userId) {
		rwLocker.readLock().lock();
		try {
			if (StringUtils.isBlank(key(userId)))
				return null;
			// Entries that are not MyCommentBvo are dropped while copying into a fresh list, so
			// changes to the returned list reach the cache only through putComments.
			List<Object> objects = commentsCache.getList(key(userId));
			if (objects != null && objects.size() > 0) {
				List<MyCommentBvo> comments = new ArrayList<MyCommentBvo>();
				for (Object object : objects) {
					if (object instanceof MyCommentBvo) {
						comments.add((MyCommentBvo) object);
					}
				}
				return comments;
			}
			return null;

		} finally {
			rwLocker.readLock().unlock();
		}
	}

	public  void putComments(String userId,  List<MyCommentBvo> myComments) {
		if (StringUtils.isBlank(key(userId)))
			return;
		commentsCache.putList(key(userId), myComments);
	}

	/**
	 * 清空评论数据
	 */
	public void clean(String user_id){
		
		rwLocker.writeLock().lock();
		try {
			if (StringUtils.isNotBlank(key(user_id))){
				commentsCache.remove(key(user_id));
			}
				
		} finally {
			rwLocker.writeLock().unlock();
		}	
	}
	
	/**
	 * The "comments" prefix keeps these keys apart from the "dongtai" and "like" keys the other
	 * managers put into ObjectCache.
	 */
	private String key(String userId) {
		return "comments" + userId;
	}
	
}
