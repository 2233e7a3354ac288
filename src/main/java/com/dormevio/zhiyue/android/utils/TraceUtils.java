package com.dormevio.zhiyue.android.utils;

public class TraceUtils {
	public static void beginTracer(String name) {
		Tracer.beginTracer(name);
	}

	public static void endTracer(String name) {
		Tracer.endTracer(name);
	}
}
