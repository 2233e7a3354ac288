/*
 * Forwards to InputUtils.toggleKeyboard, so hide true hides the soft keyboard and false shows it.
 */
package com.dormevio.zhiyue.android.utils;

import android.content.Context;
import android.view.View;

/** 软键盘：hide 为 true 时收起，false 时弹出 */
public class KeyboardUtils {
	public static void toggleKeyboard(View view, Context context, boolean hide) {
		InputUtils.toggleKeyboard(view, context, hide);
	}
}
