/*
 * Handles the settings entry by asking the navigation callback to open settings, without closing
 * the side menu first.
 */
package com.dormevio.zhiyue.android.view.navigation;

import android.view.View;

/**
 * The menu's settings entry.
 */
class SettingsClickListener implements View.OnClickListener {

	final MainMenuController controller;

	SettingsClickListener(MainMenuController controller) {
		this.controller = controller;
	}

	@Override
	public void onClick(View v) {
		controller.navigationCallback.openSettings();
	}
}
