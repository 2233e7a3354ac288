/*
 * Groups view helpers around a few private routines. softInput backs every keyboard method,
 * normalizePhone backs every phone-cleaning method, and dial and openUri launch activities through
 * start. The keyboard wrappers pass hide through unchanged, so true hides the keyboard even for
 * showKeyboard; only setKeyboardShown inverts its flag. Other helpers limit or truncate TextView
 * text and size a ListView to fit its rows.
 */
package com.dormevio.zhiyue.android.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.InputFilter;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

/**
 * 软键盘、输入框与拨号。soft-input 方法的 boolean 参数为 true 时收起键盘，false 时弹出
 */
public class InputUtils {

	private static void softInput(View view, Context context, boolean hide) {
		if (view == null) {
			return;
		}
		// When no context is given, the view's own context is used.
		Context c = context != null ? context : view.getContext();
		InputMethodManager imm = (InputMethodManager) c.getSystemService(Context.INPUT_METHOD_SERVICE);
		if (imm == null) {
			return;
		}
		if (hide) {
			imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
		} else {
			// Focus is requested first because showSoftInput acts on the view that has focus.
			view.requestFocus();
			imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
		}
	}

	public static void hideSoftInput(View view) {
		softInput(view, null, true);
	}

	public static void hideSoftInput(View view, Context context, boolean hide) {
		softInput(view, context, hide);
	}

	public static void toggleSoftInput(View view, Context context, boolean hide) {
		softInput(view, context, hide);
	}

	public static void toggleKeyboard(View view, Context context, boolean hide) {
		softInput(view, context, hide);
	}

	public static void updateSoftInput(View view, Context context, boolean hide) {
		softInput(view, context, hide);
	}

	public static void showKeyboard(View view, Context context, boolean hide) {
		softInput(view, context, hide);
	}

	public static void setKeyboardShown(View view, Context context, boolean shown) {
		// This is the only wrapper with the opposite flag sense: shown true maps to hide false.
		softInput(view, context, !shown);
	}

	public static boolean hasText(TextView view) {
		// A null view or text made only of whitespace counts as no text.
		return view != null && StringUtils.isNotBlank(view.getText());
	}

	/** 输入时限制最大字数 */
	public static void setMaxLength(TextView view, int max) {
		// Any filters already set on the view are replaced.
		view.setFilters(new InputFilter[]{new InputFilter.LengthFilter(max)});
	}

	/** 已有文字超出 max 个字时截断并加省略号 */
	public static void limitLength(TextView view, int max) {
		CharSequence text = view.getText();
		if (text != null && text.length() > max) {
			// The result is max characters plus three dots, so max 10 gives 13 characters. Because
			// + builds a plain String, any spans in the text are lost.
			view.setText(text.subSequence(0, max) + "...");
		}
	}

	/** 按各行实际高度撑开嵌在滚动视图里的 ListView */
	public static void setListViewHeightBasedOnChildren(ListView list) {
		ListAdapter adapter = list.getAdapter();
		if (adapter == null) {
			return;
		}
		int height = 0;
		for (int i = 0; i < adapter.getCount(); i++) {
			// Each row is built without a recycled view and measured with no size limit, so the
			// cost grows with the item count.
			View item = adapter.getView(i, null, list);
			item.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
					View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
			height += item.getMeasuredHeight();
		}
		ViewGroup.LayoutParams params = list.getLayoutParams();
		if (params == null) {
			params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0);
		}
		// Dividers sit between rows, so n rows add n-1 divider heights. Example: 3 rows of 48px
		// with 1px dividers give 146px.
		params.height = height + list.getDividerHeight() * Math.max(0, adapter.getCount() - 1);
		list.setLayoutParams(params);
	}

	/** 去掉空格、横线等非数字字符和 +86/86 前缀 */
	public static String normalizePhone(String phone) {
		if (phone == null) {
			return null;
		}
		// Example: "+86 139-0000-1111" becomes 8613900001111, which has 13 digits and starts with
		// 86, so it is cut to 13900001111.
		String digits = phone.replaceAll("[^0-9]", "");
		// Because of the length check, shorter numbers that merely start with 86 are left intact.
		if (digits.length() == 13 && digits.startsWith("86")) {
			digits = digits.substring(2);
		}
		return digits;
	}

	public static String normalizePhoneNumber(String phone) {
		return normalizePhone(phone);
	}

	public static String cleanPhoneNumber(String phone) {
		return normalizePhone(phone);
	}

	public static String formatPhoneNumber(String phone) {
		return normalizePhone(phone);
	}

	private static void start(Context context, Intent intent) {
		// Starting an activity from a context that is not an Activity requires a new task.
		if (!(context instanceof Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		context.startActivity(intent);
	}

	/** 打开拨号界面；number 可带或不带 "tel:" */
	public static void dial(Context context, String number) {
		// number must not be null. Example: "10086" becomes tel:10086, while "tel:10086" is kept
		// as is.
		String uri = number.startsWith("tel:") ? number : "tel:" + number;
		start(context, new Intent(Intent.ACTION_DIAL, Uri.parse(uri)));
	}

	public static void dialPhone(Context context, String number) {
		dial(context, number);
	}

	public static void callPhone(Context context, String number) {
		dial(context, number);
	}

	public static void openUri(Context context, String uri) {
		start(context, new Intent(Intent.ACTION_VIEW, Uri.parse(uri)));
	}
}
