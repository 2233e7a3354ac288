/*
 * Converts dp and sp to pixels using the context's display metrics, and reports the screen width.
 */
package com.dormevio.zhiyue.android.utils;

import android.content.Context;
import android.content.res.Resources;

/** dp/sp 与像素换算 */
public class DimenUtil {
	/** 屏幕宽度（像素） */
	public static int width = Resources.getSystem().getDisplayMetrics().widthPixels;

	public static int dpToPx(Context context, float dp) {
		// Adding 0.5 before the int cast rounds positive values to the nearest pixel. Example:
		// 10dp at density 2.75 gives 27.5 + 0.5, which becomes 28px.
		return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
	}

	public static int dp2px(Context context, float dp) {
		return dpToPx(context, dp);
	}

	public static int sp2px(Context context, float sp) {
		return (int) (sp * context.getResources().getDisplayMetrics().scaledDensity + 0.5f);
	}

	public static int getScreenWidth(Context context) {
		// This is read on every call, whereas width is fixed when the class loads, so this value
		// follows rotation.
		return context.getResources().getDisplayMetrics().widthPixels;
	}
}
