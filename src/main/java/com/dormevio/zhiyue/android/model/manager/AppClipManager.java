package com.dormevio.zhiyue.android.model.manager;

import com.dormevio.zhiyue.android.api.ZhiyueApi;
import com.dormevio.zhiyue.android.api.cache.DataLoadPolicy.CacheSource;
import com.dormevio.zhiyue.android.api.client.exception.ApiException;
import com.dormevio.zhiyue.android.api.client.exception.NetworkUnusableException;
import com.dormevio.zhiyue.android.model.exception.GetAppClipsFailedException;
import com.dormevio.zhiyue.android.model.meta.clip.ClipMetaList;

import java.io.IOException;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import org.apache.http.HttpException;

/**
 * Holds the app's clip (column) lists behind a read-write lock: the user's navigation, the one the
 * startup sent before any user was known, and the group clips.
 */
public class AppClipManager {
	ReentrantReadWriteLock rwLocker = new ReentrantReadWriteLock();

	ClipMetaList appClips;
	ClipMetaList startupAppClips;
	ClipMetaList groupAppClips;

	public ClipMetaList getAppClips() {
		rwLocker.readLock().lock();
		try {
			return appClips;
		} finally {
			rwLocker.readLock().unlock();
		}
	}

	public void setAppClips(ClipMetaList clips) {
		rwLocker.writeLock().lock();
		appClips = clips;
		rwLocker.writeLock().unlock();
	}

	public void setStartupAppClips(ClipMetaList clips) {
		rwLocker.writeLock().lock();
		startupAppClips = clips;
		rwLocker.writeLock().unlock();
	}

	public ClipMetaList getGroupAppClips() {
		return groupAppClips;
	}

	public void setGroupAppClips(ClipMetaList clips) {
		groupAppClips = clips;
	}

	/**
	 * Takes the clips built into the app when they are not empty. Returns whether they were
	 * taken.
	 */
	public boolean setComplierAppClips(ClipMetaList clips) {
		if (clips == null || clips.size() <= 0)
			return false;
		setAppClips(clips);
		return true;
	}

	/**
	 * Loads the clips as the source asks and keeps them. Null from every source is a failure.
	 */
	public ClipMetaList queryAppClips(CacheSource cacheSource, boolean isVip, boolean isVipBan)
			throws GetAppClipsFailedException, HttpException, ApiException, NetworkUnusableException,
			IOException {
		ClipMetaList clips = ZhiyueApi.getInstance().getAppClips(cacheSource, isVip, isVipBan);
		if (clips == null)
			throw new GetAppClipsFailedException("no app clips");
		setAppClips(clips);
		return clips;
	}

	/**
	 * Without the user's navigation, the startup clips stand in for it, filtered for the given VIP
	 * state. Returns whether clips are now present.
	 */
	public boolean checkAndUpdateAppClips(boolean isVip, boolean isVipBan) {
		rwLocker.writeLock().lock();
		try {
			if (appClips == null && startupAppClips != null)
				appClips = new ClipMetaList(startupAppClips, isVip, isVipBan);
			return appClips != null;
		} finally {
			rwLocker.writeLock().unlock();
		}
	}
}
