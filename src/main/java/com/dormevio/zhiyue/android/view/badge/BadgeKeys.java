package com.dormevio.zhiyue.android.view.badge;

/**
 * Where a clip's new-content badge sits on a tag bar: the bar floating under the header or the
 * one in the list header.
 */
public enum BadgeKeys {
	clip_new_head, clip_new_body
}
