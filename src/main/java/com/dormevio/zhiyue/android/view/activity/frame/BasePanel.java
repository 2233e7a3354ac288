package com.dormevio.zhiyue.android.view.activity.frame;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.dormevio.zhiyue.android.AppParams;
import com.dormevio.zhiyue.android.ZhiyueApplication;
import com.dormevio.zhiyue.android.utils.ToastUtils;

/**
 * A panel of a screen (its own view, or the whole activity without a parent view) with its
 * own life: onCreate builds it, onDataChanged feeds it new data, onStop stops it.
 */
public abstract class BasePanel {

	protected final Activity activity;
	protected final View parent;
	protected boolean stopped;

	public BasePanel(Activity activity, View parent) {
		this.activity = activity;
		this.parent = parent;
	}

	public Activity getActivity() {
		return activity;
	}

	public View findViewById(int id) {
		return parent != null ? parent.findViewById(id) : activity.findViewById(id);
	}

	/** A panel filling its activity in a side-menu app has the side menu. */
	public boolean isSlidingMenuEnabled() {
		return parent == null && ((ZhiyueApplication) activity.getApplication()).getConfig()
				.getNaviType() == AppParams.NaviType.MENU;
	}

	public void showToast(String text) {
		ToastUtils.showToast(activity, text);
	}

	public boolean onCreate(Bundle savedInstanceState, Object data) {
		stopped = false;
		return true;
	}

	public void onStop() {
		stopped = true;
	}

	public abstract boolean isLoaded();

	public abstract void onDataChanged(Object data, boolean isCache);

	public abstract void onActivityResult(int requestCode, int resultCode, Intent data);

	public abstract void onSaveInstanceState(Bundle outState);

	public abstract void onDestroy();

	public abstract void finish();
}
