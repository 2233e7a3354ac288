/*
 * Base for a part of a screen that lives in a root view inside a host activity. restoreArguments
 * stores arguments of any type, refreshIfIdle clears the paused flag and records the refresh time,
 * and onPause sets it; subclasses supply the rest of the lifecycle. Views are looked up inside
 * rootView only, and resources come from the activity.
 */
package com.dormevio.zhiyue.android.view.activity.block;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;

/**
 * A block of a screen inside rootView: restoreArguments sets it up, onVisible and onPause follow
 * whether it is shown, refreshIfIdle asks it to refresh.
 */
public abstract class ActivityBlock {

	protected final Activity activity;
	protected final View rootView;
	protected Object arguments;
	protected long lastRefreshTime;
	protected boolean paused;

	public ActivityBlock(Activity activity, View rootView) {
		this.activity = activity;
		this.rootView = rootView;
	}

	public Activity getActivity() {
		return activity;
	}

	public Resources getResources() {
		return activity.getResources();
	}

	public View findViewById(int id) {
		return rootView.findViewById(id);
	}

	public boolean restoreArguments(Bundle savedInstanceState, Object arguments) {
		this.arguments = arguments;
		// Returns true whatever is passed in.
		return true;
	}

	public void refreshIfIdle() {
		paused = false;
		lastRefreshTime = System.currentTimeMillis();
	}

	public void onPause() {
		paused = true;
	}

	public abstract boolean isInitialized();

	public abstract void onVisible(Object monitorObject, boolean fromForeground);

	public abstract void onActivityResult(int requestCode, int resultCode, Intent data);

	public abstract void onSaveInstanceState(Bundle outState);

	public abstract void onDestroy();

	public abstract void finish();
}
