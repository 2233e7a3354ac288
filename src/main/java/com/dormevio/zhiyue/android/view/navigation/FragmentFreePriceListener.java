package com.dormevio.zhiyue.android.view.navigation;

import com.slidingmenu.lib.SlidingMenu;

/**
 * The side menu opens: its entries and member are refreshed when something asked for it.
 */
class FragmentFreePriceListener implements SlidingMenu.OnOpenListener {

	final MainMenuController controller;

	FragmentFreePriceListener(MainMenuController controller) {
		this.controller = controller;
	}

	@Override
	public void onOpen() {
		if (controller.needRefreshMenu()) {
			controller.refreshMenu();
			controller.setNeedRefreshMenu(false);
		}
	}
}
