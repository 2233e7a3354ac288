package com.dormevio.zhiyue.android.utils;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;

/** 按给定主题显示、无标题栏的对话框 */
public class StyledDialog extends Dialog {
	public StyledDialog(Context context, int theme) {
		super(context, theme);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
	}
}
