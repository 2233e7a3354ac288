/*
 * Keeps two clip lists under one instance lock. Each setter stores the caller's list itself, or a
 * fresh empty one for null, so neither getter ever returns null.
 */
package com.dormevio.zhiyue.android.model.manager;

import com.dormevio.zhiyue.android.model.meta.clip.ClipMeta;

import java.util.ArrayList;

/**
 * The clips listed on the "more" page, in its select and group sections. Empty until set.
 */
public class StreetMoreClipManager {
	ArrayList<ClipMeta> selectMoreClips = new ArrayList<ClipMeta>();
	ArrayList<ClipMeta> groupMoreClips = new ArrayList<ClipMeta>();

	public synchronized ArrayList<ClipMeta> getSelectMoreClips() {
		return selectMoreClips;
	}

	public synchronized void setSelectMoreClips(ArrayList<ClipMeta> clips) {
		selectMoreClips = clips != null ? clips : new ArrayList<ClipMeta>();
	}

	public synchronized ArrayList<ClipMeta> getGroupMoreClips() {
		return groupMoreClips;
	}

	public synchronized void setGroupMoreClips(ArrayList<ClipMeta> clips) {
		groupMoreClips = clips != null ? clips : new ArrayList<ClipMeta>();
	}
}
