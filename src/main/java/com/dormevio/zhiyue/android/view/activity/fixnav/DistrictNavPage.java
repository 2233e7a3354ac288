/*
 * Wraps the district menu controller as a navigation page. The first show creates its content, and
 * later shows refresh it. The other page calls reach the controller only once it has loaded,
 * except saving state and destroy.
 */
package com.dormevio.zhiyue.android.view.activity.fixnav;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.view.activity.helpers.NavPage;
import com.dormevio.zhiyue.android.view.activity.main.ClipListParams;
import com.dormevio.zhiyue.android.view.navigation.DistrictMenuController;

/**
 * The square tab of a district app: the district menu (headlines, clip grid, district feed).
 */
class DistrictNavPage implements NavPage {

	final View view;
	final DistrictMenuController controller;

	DistrictNavPage(Activity activity) {
		// Inflated without a parent; FixNavController adds it to the content frame.
		view = activity.getLayoutInflater().inflate(R.layout.home_district_menu, null);
		controller = new DistrictMenuController(activity, view);
	}

	@Override
	public View getView() {
		return view;
	}

	@Override
	public Object getPage() {
		return controller;
	}

	@Override
	public void show(Object data, Bundle savedInstanceState) {
		if (!controller.isLoaded()) {
			// Params given on the first show become the portal item before the content is created.
			if (data instanceof ClipListParams)
				controller.setPortalItem((ClipListParams) data);
			controller.onCreateContent(savedInstanceState, data);
		} else {
			// The second flag is true only when new data comes with this show; onResume and
			// refreshNav pass null.
			controller.onResumeRefresh(data, data != null);
		}
	}

	@Override
	public void reload() {
		if (controller.isLoaded())
			controller.refreshIfIdle();
	}

	@Override
	public void pause() {
		if (controller.isLoaded())
			controller.onPause();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Keys are never consumed here, so the activity handles them.
		return false;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (controller.isLoaded())
			controller.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		controller.onSaveInstanceState(outState);
	}

	@Override
	public void destroy() {
		controller.onDestroy();
	}
}
