package com.dormevio.zhiyue.android.view.activity.frame;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.dormevio.zhiyue.android.AppParams;
import com.dormevio.zhiyue.android.ZhiyueApplication;
import com.dormevio.zhiyue.android.utils.ToastUtils;

/**
 * A part of a screen with its own life: built by init, refreshed when shown again. Standing on
 * its own (no parent view) in a side-menu app, it carries the side menu.
 */
public abstract class BaseFrame {

	protected final Activity activity;
	protected final View parent;
	protected final ZhiyueApplication zhiyueApplication;
	protected Object callParam;

	public BaseFrame(Activity activity, View parent) {
		this.activity = activity;
		this.parent = parent;
		this.zhiyueApplication = (ZhiyueApplication) activity.getApplication();
	}

	public Activity getActivity() {
		return activity;
	}

	public Application getApplication() {
		return activity.getApplication();
	}

	public View findViewById(int id) {
		return parent != null ? parent.findViewById(id) : activity.findViewById(id);
	}

	public String getString(int resId) {
		return activity.getString(resId);
	}

	/** A short notice over the screen. */
	public void notice(String text) {
		ToastUtils.showToast(activity, text);
	}

	public boolean hasSlidingMenu() {
		return parent == null && zhiyueApplication.getConfig().getNaviType() == AppParams.NaviType.MENU;
	}

	public boolean init(Bundle savedInstanceState, Object callParam) {
		this.callParam = callParam;
		return true;
	}

	/** Shown again: a loaded frame brings its data up to date. */
	public void onResume() {
		if (isLoaded())
			refresh(callParam, true);
	}

	public abstract boolean isLoaded();

	public abstract void refresh(Object obj, boolean retainState);

	public abstract void onActivityResult(int requestCode, int resultCode, Intent data);

	public abstract void onSaveInstanceState(Bundle outState);

	public abstract void onDestroy();

	public abstract void finish();
}
