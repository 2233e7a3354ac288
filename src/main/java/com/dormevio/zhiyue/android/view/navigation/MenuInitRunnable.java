package com.dormevio.zhiyue.android.view.navigation;

/**
 * A while after the menu was built its entries and member are brought up to date once.
 */
class MenuInitRunnable implements Runnable {

	final MainMenuController controller;

	MenuInitRunnable(MainMenuController controller) {
		this.controller = controller;
	}

	@Override
	public void run() {
		controller.refreshMenu();
		controller.setNeedRefreshMenu(false);
	}
}
