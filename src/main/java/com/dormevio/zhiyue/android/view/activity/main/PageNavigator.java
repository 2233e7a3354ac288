package com.dormevio.zhiyue.android.view.activity.main;

/**
 * Told when a page starts loading (navigatePrev) and when it is done (navigateNext).
 */
public interface PageNavigator {

	void navigatePrev();

	void navigateNext();
}
