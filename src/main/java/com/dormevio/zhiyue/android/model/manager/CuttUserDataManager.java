/*
 * Wraps a map keyed by user id, with every access under the instance lock. setFeeds replaces any
 * earlier entry for that id, getFeeds gives null for an id never set, and clear drops all users at
 * once.
 */
package com.dormevio.zhiyue.android.model.manager;

import com.dormevio.zhiyue.android.api.model.meta.VoUserFeeds;

import java.util.HashMap;
import java.util.Map;

/**
 * Other users' feeds, one per user id, as last loaded.
 */
public class CuttUserDataManager {
	final CardMetaBuilder cardMetaBuilder;
	final boolean needSummary;
	/**
	 * A HashMap, so a null user id works as a key like any other.
	 */
	final Map<String, VoUserFeeds> feeds = new HashMap<String, VoUserFeeds>();

	public CuttUserDataManager(CardMetaBuilder cardMetaBuilder, boolean needSummary) {
		this.cardMetaBuilder = cardMetaBuilder;
		this.needSummary = needSummary;
	}

	public synchronized VoUserFeeds getFeeds(String userId) {
		return feeds.get(userId);
	}

	public synchronized void setFeeds(String userId, VoUserFeeds userFeeds) {
		feeds.put(userId, userFeeds);
	}

	public synchronized void clear() {
		feeds.clear();
	}
}
