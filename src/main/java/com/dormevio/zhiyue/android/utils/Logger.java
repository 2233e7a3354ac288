/*
 * Thin static wrappers over android.util.Log. Each message passes through String.valueOf, so a
 * null message is logged as the text null.
 */
package com.dormevio.zhiyue.android.utils;

import android.util.Log;

/**
 * 日志：输出到 android.util.Log。logEvent 与 record 记下业务事件，trace 为调用跟踪
 */
public class Logger {
	static final String EVENT_TAG = "ZhiyueEvent";

	public static void d(String tag, String msg) {
		Log.d(tag, String.valueOf(msg));
	}

	public static void debug(String tag, String msg) {
		d(tag, msg);
	}

	public static void e(String tag, String msg) {
		Log.e(tag, String.valueOf(msg));
	}

	public static void error(String tag, String msg) {
		e(tag, msg);
	}

	public static void i(String tag, String msg) {
		Log.i(tag, String.valueOf(msg));
	}

	public static void info(String tag, String msg) {
		i(tag, msg);
	}

	public static void verbose(String tag, String msg) {
		Log.v(tag, String.valueOf(msg));
	}

	public static void trace(String tag, String msg) {
		Log.v(tag, String.valueOf(msg));
	}

	public static void logEvent(String event, String detail) {
		// Business events share EVENT_TAG so they can be filtered together; logEvent and record
		// differ only in their parameter names.
		Log.i(EVENT_TAG, event + ": " + detail);
	}

	public static void record(String tag, String msg) {
		Log.i(EVENT_TAG, tag + ": " + msg);
	}
}
