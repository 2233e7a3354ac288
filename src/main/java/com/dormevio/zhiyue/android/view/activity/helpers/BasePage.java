package com.dormevio.zhiyue.android.view.activity.helpers;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

/**
 * A page that runs standalone in its own activity (no view given, with the side menu) or as the
 * view of a tab. In a VIP app it is for signed-in members only.
 */
public abstract class BasePage extends ActivityHolder {

	public BasePage(Activity activity, View view) {
		super(activity, view);
	}

	/** Sets the page up; true when it is shown. */
	public boolean init(Bundle savedInstanceState, Object data) {
		setVisible(true);
		return isVisible();
	}

	public boolean hasSlidingMenu() {
		return view == null;
	}

	public boolean isPublicAccess() {
		return !app.isVip();
	}

	public abstract boolean isDataLoaded();

	public abstract boolean isLoginRequired();

	public abstract void onDataLoaded(Object data, boolean fromCache);

	/** Back to the top of the page. */
	public void resetScroll() {
		if (view != null)
			view.scrollTo(0, 0);
	}

	public abstract void onActivityResult(int requestCode, int resultCode, Intent data);

	public abstract void onSaveInstanceState(Bundle outState);

	public abstract void finish();

	public abstract void onDestroy();
}
