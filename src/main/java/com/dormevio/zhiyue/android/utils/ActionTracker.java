/*
 * Formats values into one text line and hands it to Logger.logEvent under a category such as
 * "track", "action", "feed" or "feed_click".
 */
package com.dormevio.zhiyue.android.utils;

/**
 * 统计上报：把事件写入日志（Logger.logEvent）。事件对象写成 JSON，其余值按文本以 | 连接
 */
public class ActionTracker {

	private static String text(Object[] values) {
		StringBuilder sb = new StringBuilder();
		for (Object v : values) {
			if (sb.length() > 0) {
				sb.append('|');
			}
			// Plain values are appended as text, with null written as "null", and any other object
			// is written as JSON. For example, ("push", 3, entry) becomes "push|3|" followed by
			// the entry's JSON.
			if (v == null || v instanceof CharSequence || v instanceof Number || v instanceof Boolean
					|| v instanceof Enum) {
				sb.append(v);
			} else {
				sb.append(JsonUtils.toJson(v));
			}
		}
		return sb.toString();
	}

	/** 一个事件对象，或推送/点击等的各字段 */
	public static void track(Object... values) {
		Logger.logEvent("track", text(values));
	}

	public static void log(ActionLogs.ActionLogEntry entry) {
		// The entry is wrapped as a one-element array, so it is logged as a single JSON object
		// with no separators.
		Logger.logEvent("action", text(new Object[]{entry}));
	}

	public static void logAction(ActionLogs.ActionLogEntry entry) {
		log(entry);
	}

	public static void trackAction(Object... values) {
		Logger.logEvent("action", text(values));
	}

	public static void trackFeed(Object... values) {
		Logger.logEvent("feed", text(values));
	}

	public static void trackFeedClick(Object... values) {
		Logger.logEvent("feed_click", text(values));
	}
}
