package com.dormevio.zhiyue.android.view.navigation.common;

/**
 * Told when the member the menu shows has changed (signed in, signed out, loaded).
 */
public interface MenuStateListener {

	void refreshUser();
}
