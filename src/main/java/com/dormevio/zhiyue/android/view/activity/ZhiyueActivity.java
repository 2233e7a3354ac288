package com.dormevio.zhiyue.android.view.activity;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.ZhiyueApplication;
import com.dormevio.zhiyue.android.utils.StringUtils;
import com.dormevio.zhiyue.android.utils.ToastUtils;

/**
 * Base of the app's screens: the app's theme, the application at hand and short messages.
 */
public class ZhiyueActivity extends FragmentActivity {

	public ZhiyueApplication app;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		app = (ZhiyueApplication) getApplication();
		if (app.getCurrentApp() != null)
			setTheme(app.getAppVersion());
		super.onCreate(savedInstanceState);
	}

	public Activity getActivity() {
		return this;
	}

	/** The screen can take user actions: it is not closing and the app is built. */
	public boolean isReady() {
		return !isFinishing() && app != null && app.getCurrentApp() != null;
	}

	public void showToast(int resId) {
		ToastUtils.showToast(this, resId);
	}

	public void showToast(String text) {
		ToastUtils.showToast(this, text);
	}

	public void showMessage(String text) {
		ToastUtils.showMessage(this, text);
	}

	public void notice(int resId) {
		ToastUtils.showToast(this, resId);
	}

	/** A blank text shows the general failure notice. */
	public void showNotice(String text) {
		if (StringUtils.isBlank(text))
			ToastUtils.showToast(this, R.string.utils_operation_failed);
		else
			ToastUtils.showToast(this, text);
	}

	/** A short loading notice. */
	public void showLoading(int resId) {
		ToastUtils.showToast(this, resId);
	}

	public void showLoadError(String text) {
		ToastUtils.showToast(this, text);
	}

	public void showError(String text) {
		ToastUtils.showToast(this, text);
	}
}
