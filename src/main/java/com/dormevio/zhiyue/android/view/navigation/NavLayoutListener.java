package com.dormevio.zhiyue.android.view.navigation;

import android.view.ViewTreeObserver;

/**
 * Once the district header is laid out, the district's portal items are loaded below it.
 */
class NavLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

	final DistrictMenuController controller;

	NavLayoutListener(DistrictMenuController controller) {
		this.controller = controller;
	}

	@Override
	public void onGlobalLayout() {
		controller.getNavView().getViewTreeObserver().removeGlobalOnLayoutListener(this);
		controller.loadAppPortalItems();
	}
}
