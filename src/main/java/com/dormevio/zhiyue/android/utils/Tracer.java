package com.dormevio.zhiyue.android.utils;

import android.os.SystemClock;

import java.util.HashMap;
import java.util.Map;

/** 计时：begin 与 end 之间的耗时写入日志 */
public class Tracer {
	private static final Map<String, Long> starts = new HashMap<String, Long>();

	public static synchronized void beginTracer(String name) {
		starts.put(name, SystemClock.uptimeMillis());
	}

	public static synchronized void endTracer(String name) {
		Long start = starts.remove(name);
		if (start != null) {
			Logger.trace("Tracer", name + " " + (SystemClock.uptimeMillis() - start) + "ms");
		}
	}
}
