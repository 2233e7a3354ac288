package com.dormevio.zhiyue.android.view.badge;

/**
 * Screens that show a count badge of their own; each shows one badge type.
 */
public enum BadgeScene {
	chatting_list(BadgeType.user_center_message);

	final BadgeType type;

	BadgeScene(BadgeType type) {
		this.type = type;
	}
}
