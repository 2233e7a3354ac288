package com.dormevio.zhiyue.android.utils;

import android.content.Context;
import android.widget.Toast;

import com.dormevio.zhiyue.android.R;

/** 短提示 */
public class ToastUtils {

	public static void show(Context context, CharSequence text) {
		if (context != null && text != null) {
			Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
		}
	}

	public static void show(Context context, int resId) {
		if (context != null) {
			Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
		}
	}

	public static void showToast(Context context, CharSequence text) {
		show(context, text);
	}

	public static void showToast(Context context, int resId) {
		show(context, resId);
	}

	public static void showTextToast(Context context, CharSequence text) {
		show(context, text);
	}

	public static void showMessage(Context context, CharSequence text) {
		show(context, text);
	}

	public static void showMessageRes(Context context, int resId) {
		showToast(context, resId);
	}

	public static void showRes(Context context, int resId) {
		show(context, resId);
	}

	public static void showResToast(Context context, int resId) {
		show(context, resId);
	}

	public static void showToastRes(Context context, int resId) {
		show(context, resId);
	}

	/** 显示异常信息，无信息时显示“操作失败” */
	public static void showError(Context context, Throwable e) {
		if (e != null && StringUtils.isNotBlank(e.getMessage())) {
			show(context, e.getMessage());
		} else {
			show(context, R.string.utils_operation_failed);
		}
	}

	public static void showExitHint(Context context) {
		show(context, R.string.utils_exit_hint);
	}
}
