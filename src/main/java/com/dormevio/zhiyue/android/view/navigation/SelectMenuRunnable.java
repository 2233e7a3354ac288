/*
 * Posted to mark a side-menu entry as selected; it sets the adapter's selected index and redraws
 * the list.
 */
package com.dormevio.zhiyue.android.view.navigation;

/**
 * Marks a menu entry as the column shown.
 */
class SelectMenuRunnable implements Runnable {

	final MainMenuController controller;
	final int index;

	SelectMenuRunnable(MainMenuController controller, int index) {
		this.controller = controller;
		this.index = index;
	}

	@Override
	public void run() {
		// Indexes outside the adapter's range, such as -1 or getCount(), change nothing.
		if (index >= 0 && index < controller.menuAdapter.getCount()) {
			controller.menuAdapter.selected = index;
			controller.menuAdapter.notifyDataSetChanged();
		}
	}
}
