/*
 * Activity hosting a main clip-list frame. onInit restores the ClipListParams through
 * MainNavigator and sets the analytics page name from their title. It then delegates to a
 * MainController, finishing at once if that controller's init fails. Lifecycle, key, focus and
 * result callbacks go to the controller, and finish also invalidates the clip manager's cached
 * data for this list.
 */
package com.dormevio.zhiyue.android.view.activity.main;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.ZhiyueApplication;
import com.dormevio.zhiyue.android.utils.StringUtils;
import com.dormevio.zhiyue.android.view.activity.FrameActivity;
import com.dormevio.zhiyue.android.view.activity.launcher.MainNavigator;
import com.dormevio.zhiyue.android.view.commen.LinkNavigator;
import com.dormevio.zhiyue.android.view.navigation.action.NavigationHandlerImpl;
import com.growingio.android.sdk.collection.GrowingIO;

public class MainFrameActivity extends FrameActivity {

	ClipListParams frameParams;
	MainController frameDelegate;

	@Override
	protected void onInit(Bundle savedInstanceState) {
		super.onInit(savedInstanceState);
		setContentView(R.layout.main_frame);

		ZhiyueApplication app = (ZhiyueApplication) getApplication();
		frameParams = MainNavigator.restoreMainMeta(getActivity(), savedInstanceState, app);
		updatePageName();
		// Created after frameParams are restored, because init receives them.
		frameDelegate = new MainController(this);

		boolean ok = frameDelegate.init(savedInstanceState, frameParams);
		if (!ok) {
			finish();
			return;
		}
	}

	private void updatePageName() {
		GrowingIO gio = GrowingIO.getInstance();
		if (gio != null && frameParams != null) {
			if (StringUtils.isNotBlank(frameParams.getTitle())) {
				gio.setPageName(this, frameParams.getTitle());
			}
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		// frameDelegate stays null until onInit creates it, so each forwarding callback checks it
		// first.
		if (frameDelegate != null)
			frameDelegate.onSaveInstanceState(outState);

		super.onSaveInstanceState(outState);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Results for the secondary request code go to LinkNavigator, and the controller never
		// sees them.
		if (requestCode == NavigationHandlerImpl.secondaryRequestCode) {
			LinkNavigator.onActivityResult(getActivity(), requestCode, resultCode);
			return;
		}

		if (frameDelegate != null)
			frameDelegate.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onPause() {
		super.onPause();

		if (frameDelegate != null)
			frameDelegate.onPause();
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);

		if (frameDelegate != null)
			frameDelegate.onWindowFocusChanged(hasFocus);
	}

	@Override
	protected void onResume() {
		super.onResume();

		if (frameDelegate != null) {
			// Each resume re-enters the controller with a null first argument and true.
			frameDelegate.onEnter(null, true);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The controller handles the key first; the framework handles it only when the controller
		// returns false.
		if (frameDelegate != null && frameDelegate.onKeyDown(keyCode, event))
			return true;

		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onDestroy() {
		if (frameDelegate != null)
			frameDelegate.onDestroy();

		super.onDestroy();
	}

	@Override
	public void finish() {
		if (frameDelegate != null)
			frameDelegate.finish();

		// invalidate the clip's cached data
		if (frameParams != null) {
			ZhiyueApplication app = ZhiyueApplication.getInstance();
			if (app != null && app.getModel() != null)
				app.getModel().getClipManager().invalidData(frameParams.getClipId(),
						StringUtils.isNotBlank(frameParams.getTag()), StringUtils.isNotBlank(frameParams.getFilter()));
		}

		// Runs last so that the controller and the cache invalidation act before the activity is
		// finished.
		super.finish();
	}

	public MainController getFrameDelegate() {
		return frameDelegate;
	}

}
