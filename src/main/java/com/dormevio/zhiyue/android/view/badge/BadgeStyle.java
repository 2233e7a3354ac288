package com.dormevio.zhiyue.android.view.badge;

/**
 * How a count badge is drawn: normal shows the number.
 */
public enum BadgeStyle {
	normal
}
