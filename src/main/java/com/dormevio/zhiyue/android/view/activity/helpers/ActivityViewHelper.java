package com.dormevio.zhiyue.android.view.activity.helpers;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.dormevio.zhiyue.android.utils.InputUtils;

/**
 * A screen part built into rootView of its activity, which hands it the activity's lifecycle.
 */
public abstract class ActivityViewHelper extends ActivityHolder {
	protected final View rootView;

	public ActivityViewHelper(Activity activity, View rootView) {
		super(activity, rootView);
		this.rootView = rootView;
	}

	/** Builds the content; true when it is shown. */
	public boolean onCreateContent(Bundle savedInstanceState, Object data) {
		setVisible(true);
		return isVisible();
	}

	public abstract boolean isLoaded();

	public abstract void onResumeRefresh(Object data, boolean refresh);

	/** Reselected: the keyboard of the part is closed before it reloads. */
	public void refreshIfIdle() {
		InputUtils.hideSoftInput(rootView);
	}

	public void onPause() {
		InputUtils.hideSoftInput(rootView);
	}

	public abstract void onActivityResult(int requestCode, int resultCode, Intent data);

	public abstract void onSaveInstanceState(Bundle outState);

	public abstract void finish();

	public abstract void onDestroy();
}
