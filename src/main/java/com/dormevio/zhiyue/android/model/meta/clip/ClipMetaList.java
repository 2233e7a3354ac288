/*
 * Built once from the server's column list. The constructor skips null entries, and it skips
 * usercenter columns when isVip and isVipBan are both true. Every column it keeps goes into this
 * list in server order and, depending on its nav value, also into the fixed, "more" or collection
 * list or into the center slot. Columns with any other nav value appear only in the main list. The
 * lookups by id, the chatting title and the servicearound check all scan the main list.
 */
package com.dormevio.zhiyue.android.model.meta.clip;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * 应用的全部栏目 (按服务端顺序), 另按栏目的导航位置分出: 底部固定栏目、"更多"里的栏目、底部中间栏目
 * 与收藏窗里的栏目. 会员版禁用会员时去掉会员中心栏目.
 */
public class ClipMetaList extends ArrayList<ClipMeta> {
	/**
	 * The nav codes that ClipMeta.nav is compared against.
	 */
	static final int NAV_FIX = 1, NAV_MORE = 2, NAV_CENTER = 3, NAV_COLLECTION = 4;

	private final ArrayList<ClipMeta> fixClip = new ArrayList<ClipMeta>();
	private final ArrayList<ClipMeta> moreClip = new ArrayList<ClipMeta>();
	private final LinkedList<ClipMeta> fixCollectionClip = new LinkedList<ClipMeta>();
	private ClipMeta centerClipMeta;

	public ClipMetaList(List<ClipMeta> clips, boolean isVip, boolean isVipBan) {
		for (ClipMeta clip : clips) {
			if (clip == null)
				continue;
			if (clip.getColumnType() == ClipMeta.ColumnType.usercenter && isVip && isVipBan)
				continue;
			add(clip);
			switch (clip.nav) {
			case NAV_FIX:
				fixClip.add(clip);
				break;
			case NAV_MORE:
				moreClip.add(clip);
				break;
			case NAV_CENTER:
				// Only the first NAV_CENTER column becomes the center column. Later ones stay only
				// in the main list.
				if (centerClipMeta == null)
					centerClipMeta = clip;
				break;
			case NAV_COLLECTION:
				fixCollectionClip.add(clip);
				break;
			}
		}
	}

	/**
	 * Returns the first column with this id, or null when no column matches or the id is null.
	 */
	public ClipMeta getClip(String id) {
		if (id != null)
			for (ClipMeta clip : this)
				if (id.equals(clip.getId()))
					return clip;
		return null;
	}

	public List<ClipMeta> getFixClip() {
		return fixClip;
	}

	public ClipMeta getFirstFixClip() {
		return fixClip.isEmpty() ? null : fixClip.get(0);
	}

	public ArrayList<ClipMeta> getMoreClip() {
		return moreClip;
	}

	/**
	 * Checks only the "more" list. A null id matches nothing, because getId() is checked for null
	 * before equals is called.
	 */
	public boolean inMore(String id) {
		for (ClipMeta clip : moreClip)
			if (clip.getId() != null && clip.getId().equals(id))
				return true;
		return false;
	}

	public ClipMeta getCenterClipMeta() {
		return centerClipMeta;
	}

	public LinkedList<ClipMeta> getFixCollectionClip() {
		return fixCollectionClip;
	}

	/**
	 * 聊天栏目的名称, 没有聊天栏目时为 null
	 */
	public String getChattingTitle() {
		for (ClipMeta clip : this)
			if (clip.getColumnType() == ClipMeta.ColumnType.chatting)
				return clip.getName();
		return null;
	}

	/**
	 * 有"周边服务"栏目时开放服务商功能
	 */
	public boolean isEnableServiceProvider() {
		for (ClipMeta clip : this)
			if (clip.getColumnType() == ClipMeta.ColumnType.servicearound)
				return true;
		return false;
	}
}
