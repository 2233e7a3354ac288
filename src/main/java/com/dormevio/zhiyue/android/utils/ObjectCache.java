/*
 * A process-wide LRU cache holds up to 64 entries, counted by number rather than size, and
 * getInstance creates it lazily. Lists are copied on the way in and on the way out. Callers
 * therefore never change the cached list, and later edits to a caller's list do not reach the
 * cache.
 */
package com.dormevio.zhiyue.android.utils;

import android.content.Context;
import android.util.LruCache;

import java.util.ArrayList;
import java.util.List;

/** 进程内的对象缓存（最近使用的 64 项），如他人主页的动态、评论、赞 */
public class ObjectCache {
	private static ObjectCache instance;
	private final LruCache<String, Object> cache = new LruCache<String, Object>(64);

	private ObjectCache() {
	}

	public static synchronized ObjectCache getInstance(Context context) {
		if (instance == null) {
			instance = new ObjectCache();
		}
		return instance;
	}

	public void put(String key, Object value) {
		// A null value removes the key, because LruCache rejects null values.
		if (value == null) {
			cache.remove(key);
		} else {
			cache.put(key, value);
		}
	}

	public Object getObject(String key) {
		return cache.get(key);
	}

	/** 存入列表的副本 */
	public void putList(String key, List<?> list) {
		put(key, list == null ? null : new ArrayList<Object>(list));
	}

	@SuppressWarnings("unchecked")
	public List<Object> getList(String key) {
		Object o = cache.get(key);
		// A key holding a value that is not a List yields null, the same as a missing key.
		return o instanceof List ? new ArrayList<Object>((List<Object>) o) : null;
	}

	public void remove(String key) {
		cache.remove(key);
	}
}
