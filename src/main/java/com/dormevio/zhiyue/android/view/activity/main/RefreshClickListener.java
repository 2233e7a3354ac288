package com.dormevio.zhiyue.android.view.activity.main;

import android.view.View;

/**
 * The header's refresh button reloads the shown column from the server.
 */
class RefreshClickListener implements View.OnClickListener {

	final MainController controller;

	RefreshClickListener(MainController controller) {
		this.controller = controller;
	}

	@Override
	public void onClick(View v) {
		ColumnController current = controller.getCurrentController();
		if (current != null)
			current.refreshList();
	}
}
