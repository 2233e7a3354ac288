package com.dormevio.zhiyue.android.view.navigation;

import android.view.View;

/**
 * The district menu's search button opens the search screen.
 */
class SearchClickListener implements View.OnClickListener {

	final DistrictMenuController controller;

	SearchClickListener(DistrictMenuController controller) {
		this.controller = controller;
	}

	@Override
	public void onClick(View v) {
		controller.getNavGridModel().openSearch();
	}
}
