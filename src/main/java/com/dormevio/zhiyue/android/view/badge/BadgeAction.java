package com.dormevio.zhiyue.android.view.badge;

/**
 * How a badge broadcast changes a count: add the value, set it, or clear every badge.
 */
public enum BadgeAction {
	INCREASE, SET, RESET_ALL
}
