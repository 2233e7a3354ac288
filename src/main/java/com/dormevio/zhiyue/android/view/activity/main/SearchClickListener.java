package com.dormevio.zhiyue.android.view.activity.main;

import android.view.View;

/**
 * The header's search button opens the search screen.
 */
class SearchClickListener implements View.OnClickListener {

	final MainController controller;

	SearchClickListener(MainController controller) {
		this.controller = controller;
	}

	@Override
	public void onClick(View v) {
		controller.getNavHelper().openSearch();
	}
}
