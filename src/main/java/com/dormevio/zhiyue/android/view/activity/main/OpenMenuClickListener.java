package com.dormevio.zhiyue.android.view.activity.main;

import android.view.View;

/**
 * The header's left button: opens or closes the side menu of the home columns, and goes back
 * from a column opened on its own.
 */
class OpenMenuClickListener implements View.OnClickListener {

	final MainController controller;

	OpenMenuClickListener(MainController controller) {
		this.controller = controller;
	}

	@Override
	public void onClick(View v) {
		if (controller.feedParams.isShowSubs())
			controller.refreshMenu();
		else
			controller.getActivity().finish();
	}
}
