/*
 * Gives a fixed color resource id for the cell background of each built-in column type. The class
 * holds no state, so any instance returns the same ids.
 */
package com.dormevio.zhiyue.android.view.navigation.clip.resource;

import com.dormevio.zhiyue.android.R;

/**
 * The cell backgrounds of the built-in column types.
 */
public class ClipBackgroundResources {

	public int getFeedResId() {
		return R.color.home_clip_bg_feed;
	}

	public int getUserResId() {
		return R.color.home_clip_bg_user;
	}

	public int getContribResId() {
		return R.color.home_clip_bg_contrib;
	}

	public int getChattingResId() {
		return R.color.home_clip_bg_chatting;
	}

	public int getPostResId() {
		return R.color.home_clip_bg_post;
	}

	/**
	 * Unlike its siblings it lacks the ResId suffix, but it still returns a color resource id.
	 */
	public int getOrder() {
		return R.color.home_clip_bg_order;
	}

	public int getShareAppResId() {
		return R.color.home_clip_bg_share;
	}
}
