package com.dormevio.zhiyue.android.model.manager;

import com.dormevio.zhiyue.android.api.model.meta.AppCounts;
import com.dormevio.zhiyue.android.utils.StringUtils;
import com.dormevio.zhiyue.android.utils.UserSettings;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Holds the latest "what is new" counts of the signed-in user: clips with new items, clips with
 * new topics, new messages per clip, who viewed me and new friends. Badges read the flags and
 * clear them once the user has looked.
 */
public class AppCountsManager {

	/**
	 * Told when a clip the screen shows has new messages for the user.
	 */
	public interface Callback {
		void onNewMessages(String clipId, int count);
	}

	final UserSettings userSettings;
	String userId;
	AppCounts appCounts;
	final Set<String> modifiedClips = new HashSet<String>();
	final Set<String> ctimeClips = new HashSet<String>();
	final Map<String, Integer> newMsgs = new HashMap<String, Integer>();
	final Map<String, Callback> callbacks = new HashMap<String, Callback>();
	boolean viewMeLastChanged, viewMeIcoChanged, newFriends;

	public AppCountsManager(UserSettings userSettings) {
		this.userSettings = userSettings;
	}

	private static void putPositive(Map<String, Integer> from, Set<String> to) {
		if (from != null)
			for (Map.Entry<String, Integer> e : from.entrySet())
				if (e.getValue() != null && e.getValue() > 0)
					to.add(e.getKey());
	}

	/**
	 * Replaces the counts with a fresh answer for the user and tells the screens of clips with new
	 * messages.
	 */
	public synchronized void resetNewAppCounts(String userId, AppCounts counts) {
		reset(userId);
		appCounts = counts;
		if (counts == null)
			return;
		putPositive(counts.getClips(), modifiedClips);
		putPositive(counts.getCtimeClips(), ctimeClips);
		if (counts.getNewMsgs() != null)
			newMsgs.putAll(counts.getNewMsgs());
		viewMeLastChanged = counts.getViewMeLast() > 0;
		viewMeIcoChanged = counts.getUserExt() != null
				&& StringUtils.isNotBlank(counts.getUserExt().getViewMeIcons());
		newFriends = counts.getNewFriends() > 0;
		if (userId != null)
			userSettings.setUserRefreshTime(userId, System.currentTimeMillis());
		for (String clipId : callbacks.keySet())
			initPop(clipId);
	}

	/**
	 * Forgets every count; they belong to the previous user.
	 */
	public synchronized void reset(String userId) {
		this.userId = userId;
		appCounts = null;
		modifiedClips.clear();
		ctimeClips.clear();
		newMsgs.clear();
		viewMeLastChanged = viewMeIcoChanged = newFriends = false;
	}

	/**
	 * Null when the counts are of another user or none arrived yet.
	 */
	public synchronized AppCounts getAppCounts(String userId) {
		return StringUtils.equals(userId, this.userId) ? appCounts : null;
	}

	public synchronized boolean isClipModified(String clipId) {
		return modifiedClips.contains(clipId);
	}

	public synchronized void clearModifiedClip(String userId, String clipId) {
		if (StringUtils.equals(userId, this.userId))
			modifiedClips.remove(clipId);
	}

	public synchronized boolean isCtimeClipModified(String clipId) {
		return ctimeClips.contains(clipId);
	}

	public synchronized void clearCModifiedClip(String userId, String clipId) {
		if (StringUtils.equals(userId, this.userId))
			ctimeClips.remove(clipId);
	}

	public synchronized void removeContriLabel(String userId) {
		AppCounts counts = getAppCounts(userId);
		if (counts != null && counts.getContrib() != null)
			counts.getContrib().setContribCount(0);
	}

	public synchronized void removeUserCenterMsg(String userId) {
		AppCounts counts = getAppCounts(userId);
		if (counts != null && counts.getUser() != null)
			counts.getUser().setMsg(0);
	}

	public synchronized void setUserCenterShops(int count, String userId) {
		AppCounts counts = getAppCounts(userId);
		if (counts != null && counts.getUser() != null)
			counts.getUser().setShops(count);
	}

	public synchronized void setUserCenterOrders(int count, String userId) {
		AppCounts counts = getAppCounts(userId);
		if (counts != null && counts.getUser() != null)
			counts.getUser().setOrders(count);
	}

	public synchronized boolean isViewMeLastChanged() {
		return viewMeLastChanged;
	}

	public synchronized void clearViewMeLastChanged() {
		viewMeLastChanged = false;
	}

	public synchronized boolean isViewMeIcoChanged() {
		return viewMeIcoChanged;
	}

	public synchronized void clearViewMeIcoChanged() {
		viewMeIcoChanged = false;
	}

	public synchronized boolean hasNewFriends() {
		return newFriends;
	}

	public synchronized void clearNewFriends() {
		newFriends = false;
	}

	public synchronized void clearNewMsgFlag(String userId, String clipId) {
		if (StringUtils.equals(userId, this.userId))
			newMsgs.remove(clipId);
	}

	public synchronized void addCallback(String clipId, Callback callback) {
		callbacks.put(clipId, callback);
	}

	/**
	 * Tells the clip's screen of its new messages, if it has any.
	 */
	public synchronized void initPop(String clipId) {
		Integer count = newMsgs.get(clipId);
		Callback callback = callbacks.get(clipId);
		if (callback != null && count != null && count > 0)
			callback.onNewMessages(clipId, count);
	}

	public synchronized void destory(String clipId) {
		callbacks.remove(clipId);
	}
}
