package com.dormevio.zhiyue.android.view.controller;

import android.content.Context;

import com.dormevio.zhiyue.android.view.badge.BadgeAction;
import com.dormevio.zhiyue.android.view.badge.BadgeUpdater;

/**
 * Badges of the app's own counters (not of a menu item): the count is sent as a badge SET
 * tagged with the counter's name.
 */
public class BadgeController {

	public enum Type {
		draft // 上传失败的草稿数
	}

	public static void update(Context context, int count, Type type) {
		BadgeUpdater.sendBadgeBroadcast(context, BadgeAction.SET, count, null, type.name(), false);
	}
}
