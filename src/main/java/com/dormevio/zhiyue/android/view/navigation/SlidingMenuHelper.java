package com.dormevio.zhiyue.android.view.navigation;

import android.app.Activity;

import com.dormevio.zhiyue.android.view.navigation.action.NavigationHandlerImpl;
import com.slidingmenu.lib.SlidingMenu;

/**
 * The side menu of the home columns. A disabled menu is not built at all (the fixed navigation
 * has none); without swipe it opens only from the header button; reversed it slides in from the
 * right.
 */
public class SlidingMenuHelper implements NavigationContext {

	final SlidingMenu slidingMenu;
	final MainMenuController menu;

	public SlidingMenuHelper(Activity activity, SlidingMenu slidingMenu, NavigationHandlerImpl navigation,
			boolean menuEnabled, boolean menuSwipe, boolean menuReverse) {
		this.slidingMenu = slidingMenu;
		this.menu = menuEnabled ? new MainMenuController(activity, slidingMenu, navigation, true, false, true) : null;
		if (menu != null) {
			slidingMenu.setTouchModeAbove(menuSwipe ? SlidingMenu.TOUCHMODE_FULLSCREEN : 2);
			slidingMenu.setMode(menuReverse ? 1 : SlidingMenu.LEFT);
		}
	}

	public void refreshMenu() {
		if (menu != null)
			menu.refreshMenu();
	}

	@Override
	public boolean closeMenuIfOpen() {
		return menu != null && menu.closeMenuIfOpen();
	}

	@Override
	public void toggleMenu() {
		if (menu != null)
			menu.toggleMenu();
	}

	/**
	 * Marks menu entry index as the shown column after delay seconds.
	 */
	public void scheduleSelectAfterDelay(int delay, int index) {
		if (menu != null)
			menu.scheduleSelectAfterDelay(delay, index);
	}
}
