/*
 * Keeps a filtered copy of the clip list and divides it into fixed-size pages for the grid pager.
 */
package com.dormevio.zhiyue.android.view.navigation.action;

import com.dormevio.zhiyue.android.model.meta.clip.ClipMeta;

import java.util.ArrayList;
import java.util.List;

/**
 * The menu's clips in pages of pageSize; splitters and clips of unknown type take no place.
 */
public class ClipPager {

	final List<ClipMeta> clips = new ArrayList<ClipMeta>();
	final int pageSize;

	public ClipPager(List<ClipMeta> clips, int pageSize) {
		this.pageSize = pageSize;
		setData(clips);
	}

	public void setData(List<ClipMeta> data) {
		clips.clear();
		// Null data leaves the pager empty, with 0 pages.
		if (data != null)
			for (ClipMeta clip : data)
				if (clip.getColumnType() != null && clip.getColumnType() != ClipMeta.ColumnType.splitter)
					clips.add(clip);
	}

	public int getPageCount() {
		// Rounds up: 7 clips with pageSize 6 give (7 + 5) / 6 = 2 pages; 6 give 1; 0 give 0.
		return (clips.size() + pageSize - 1) / pageSize;
	}

	public List<ClipMeta> getPage(int page) {
		// from is clamped to the size, so a page past the end gives an empty list; the result is a
		// subList view of clips, not a copy.
		int from = Math.min(page * pageSize, clips.size());
		return clips.subList(from, Math.min(from + pageSize, clips.size()));
	}
}
