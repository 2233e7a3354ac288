package com.dormevio.zhiyue.android.service.draft;

import com.dormevio.zhiyue.android.model.ZhiyueModel;
import com.dormevio.zhiyue.android.model.meta.draft.Draft;
import com.dormevio.zhiyue.android.model.meta.draft.DraftType;
import com.dormevio.zhiyue.android.model.meta.draft.UploadStat;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

/**
 * Keeps the user's unsent drafts on the device, one stored list per DraftType, so they survive a
 * restart. A draft is known by its class and post time. Uploads report here: a sent draft is
 * removed, a failed one stays for the draft box.
 */
public class DraftManager {

	final ZhiyueModel zhiyueModel;
	private final Map<DraftType, List<Draft>> drafts = new EnumMap<DraftType, List<Draft>>(DraftType.class);

	public DraftManager(ZhiyueModel zhiyueModel) {
		this.zhiyueModel = zhiyueModel;
	}

	/**
	 * The stored list of one type, read from the device on first use.
	 */
	private List<Draft> list(DraftType type) {
		List<Draft> list = drafts.get(type);
		if (list == null) {
			list = zhiyueModel.getDraftHistory(type);
			if (list == null)
				list = new ArrayList<Draft>();
			drafts.put(type, list);
		}
		return list;
	}

	private int indexOf(List<Draft> list, Draft draft) {
		for (int i = 0; i < list.size(); i++) {
			Draft d = list.get(i);
			if (d.getClass() == draft.getClass() && d.getPostTime() == draft.getPostTime())
				return i;
		}
		return -1;
	}

	/**
	 * Adds the draft, or replaces the stored one with the same post time, and writes the list.
	 */
	public synchronized void saveDraft(Draft draft) {
		DraftType type = DraftJsonSerializer.typeOf(draft);
		if (type == null)
			return;
		List<Draft> list = list(type);
		int i = indexOf(list, draft);
		if (i >= 0)
			list.set(i, draft);
		else
			list.add(draft);
		zhiyueModel.storeDraft(list, type);
	}

	private synchronized void removeDraft(Draft draft) {
		DraftType type = DraftJsonSerializer.typeOf(draft);
		if (type == null)
			return;
		List<Draft> list = list(type);
		int i = indexOf(list, draft);
		if (i >= 0) {
			list.remove(i);
			zhiyueModel.storeDraft(list, type);
		}
	}

	public void onUploading(Draft draft) {
		updateStat(draft, UploadStat.UPLOADING);
	}

	/**
	 * A successful upload removes the draft; any other state is stored with it.
	 */
	public synchronized void updateStat(Draft draft, UploadStat stat) {
		draft.setUploadStat(stat);
		if (stat == UploadStat.UPLOAD_SUCCESS)
			removeDraft(draft);
		else
			saveDraft(draft);
	}

	/**
	 * Every stored draft, all types together.
	 */
	public synchronized List<Draft> getDrafts() {
		List<Draft> all = new ArrayList<Draft>();
		for (DraftType type : DraftType.values())
			all.addAll(list(type));
		return all;
	}

	public synchronized int getFailedCount() {
		int count = 0;
		for (Draft d : getDrafts())
			if (d.getUploadStat() == UploadStat.UPLOAD_FAILED)
				count++;
		return count;
	}
}
