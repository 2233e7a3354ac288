/*
 * A compile-time constant: code under if (DEBUG) is left out while it is false.
 */
package com.dormevio.zhiyue.android.utils;

/** 构建开关：发布版为 false */
public final class AppBuildFlags {
	public static final boolean DEBUG = false;
}
