package com.dormevio.zhiyue.android.store.cache;

import android.content.Context;
import android.content.SharedPreferences;

import com.dormevio.zhiyue.android.model.meta.draft.UploadStat;
import com.dormevio.zhiyue.android.store.entity.DraftRecord;
import com.dormevio.zhiyue.android.utils.JsonUtils;

/**
 * One user's post drafts, one per clip, kept as JSON in SharedPreferences so they survive a
 * restart. Every update stamps the record with the current time.
 */
public class DraftCache {
	private final SharedPreferences prefs;
	private final String userId;

	public DraftCache(Context context, String userId) {
		this.userId = userId;
		prefs = context.getSharedPreferences("draft_cache_" + userId, Context.MODE_PRIVATE);
	}

	public boolean has(String clipId) {
		return clipId != null && prefs.contains(clipId);
	}

	/**
	 * Null when the clip has no draft or the stored text cannot be read.
	 */
	public DraftRecord getDraft(String clipId) {
		String json = clipId == null ? null : prefs.getString(clipId, null);
		if (json == null)
			return null;
		try {
			return JsonUtils.parse(json, DraftRecord.class);
		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * Stores the record under its clip id, replacing any draft there.
	 */
	public void insert(DraftRecord record) {
		if (record == null || record.clipId == null)
			return;
		if (record.userId == null)
			record.userId = userId;
		record.timeStamp = String.valueOf(System.currentTimeMillis());
		prefs.edit().putString(record.clipId, JsonUtils.toJson(record)).commit();
	}

	public void remove(String clipId) {
		if (clipId != null)
			prefs.edit().remove(clipId).commit();
	}

	public void deleteDraft(String clipId) {
		remove(clipId);
	}

	private DraftRecord load(String clipId) {
		DraftRecord record = getDraft(clipId);
		if (record == null) {
			record = new DraftRecord();
			record.clipId = clipId;
		}
		return record;
	}

	/**
	 * Keeps the draft as an editable one: any upload state is cleared.
	 */
	public void keepDraft(String clipId) {
		if (!has(clipId))
			return;
		DraftRecord record = load(clipId);
		record.uploadStat = null;
		insert(record);
	}

	public void setUploadStat(UploadStat stat, String clipId) {
		DraftRecord record = load(clipId);
		record.uploadStat = stat == null ? null : stat.toString();
		insert(record);
	}

	public void markUploading(String clipId) {
		setUploadStat(UploadStat.UPLOADING, clipId);
	}

	public void updateTitle(String title, String clipId) {
		DraftRecord record = load(clipId);
		record.title = title;
		insert(record);
	}

	public void updateContent(String content, String clipId) {
		DraftRecord record = load(clipId);
		record.content = content;
		insert(record);
	}

	public void updateImages(String images, String clipId) {
		DraftRecord record = load(clipId);
		record.images = images;
		insert(record);
	}

	public void updateContact(int needContact, String name, String address, String tel, String clipId) {
		DraftRecord record = load(clipId);
		record.needContact = needContact;
		record.contactName = name;
		record.contactAddress = address;
		record.contactTel = tel;
		insert(record);
	}

	public void updateLink(String url, String title, String desc, String img, int type, String clipId) {
		DraftRecord record = load(clipId);
		record.linkUrl = url;
		record.linkTitle = title;
		record.linkDesc = desc;
		record.linkImg = img;
		record.linkType = type;
		insert(record);
	}
}
