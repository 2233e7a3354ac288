package com.dormevio.zhiyue.android.view.navigation;

/**
 * The navigation around a column screen: its side menu.
 */
public interface NavigationContext {

	/**
	 * Closes the menu when open; true when it was.
	 */
	boolean closeMenuIfOpen();

	void toggleMenu();
}
