/*
 * Base for objects that drive a screen, or a region of one, on behalf of an activity. Subclasses
 * get lookup and message helpers plus a paused flag kept by init, onPause and onRestart. The
 * activity is expected to forward its lifecycle, menu-key and result calls to the abstract
 * methods.
 */
package com.dormevio.zhiyue.android.view.activity.common;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

/**
 * Drives a screen (or the part of it under view) for its activity: init builds it, onEnter
 * shows it, onPause and onRestart follow the activity.
 */
public abstract class ActivityController {

	protected final Activity activity;
	protected final View view;
	/**
	 * True from onPause until the next onRestart or init.
	 */
	protected boolean paused;

	public ActivityController(Activity activity, View view) {
		this.activity = activity;
		this.view = view;
	}

	public Activity getActivity() {
		return activity;
	}

	public Application getApplication() {
		return activity.getApplication();
	}

	public String getString(int resId) {
		return activity.getString(resId);
	}

	public void showMessage(String text) {
		com.dormevio.zhiyue.android.utils.ToastUtils.showToast(activity, text);
	}

	public View findViewById(int id) {
		// With a view, the lookup is limited to that view's subtree; without one, the whole
		// activity layout is searched.
		return view != null ? view.findViewById(id) : activity.findViewById(id);
	}

	public boolean init(Bundle savedInstanceState, Object param) {
		paused = false;
		// The base only resets paused and always reports success; a subclass can override it to
		// return false.
		return true;
	}

	public void onPause() {
		paused = true;
	}

	public void onRestart() {
		paused = false;
	}

	public abstract boolean isViewReady();

	public abstract void onEnter(Object param, boolean fromHistory);

	public abstract boolean onMenuKey(int id, KeyEvent keyEvent);

	public abstract void onActivityResult(int requestCode, int resultCode, Intent data);

	public abstract void onSaveInstanceState(Bundle outState);

	public abstract void onDestroy();

	public abstract void finish();
}
