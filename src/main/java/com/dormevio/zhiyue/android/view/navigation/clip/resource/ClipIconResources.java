/*
 * Gives a fixed color resource id for the icon of each built-in column type. The class holds no
 * state, so any instance returns the same ids.
 */
package com.dormevio.zhiyue.android.view.navigation.clip.resource;

import com.dormevio.zhiyue.android.R;

/**
 * The built-in icons of the column types that have one.
 */
public class ClipIconResources {

	public int getFeedResId() {
		return R.color.home_clip_icon_feed;
	}

	public int getUserResId() {
		return R.color.home_clip_icon_user;
	}

	public int getContribResId() {
		return R.color.home_clip_icon_contrib;
	}

	public int getChattingResId() {
		return R.color.home_clip_icon_chatting;
	}

	public int getPostResId() {
		return R.color.home_clip_icon_post;
	}

	/**
	 * Only this set has a QR entry, and the background set has no matching getter.
	 */
	public int getQrResId() {
		return R.color.home_clip_icon_qr;
	}

	public int getOrder() {
		return R.color.home_clip_icon_order;
	}

	public int getShareAppResId() {
		return R.color.home_clip_icon_share;
	}
}
