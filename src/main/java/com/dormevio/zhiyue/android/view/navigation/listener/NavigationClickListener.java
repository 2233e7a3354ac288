package com.dormevio.zhiyue.android.view.navigation.listener;

/**
 * A navigation bar whose avatar button shows the member; refreshed once the member is loaded.
 */
public interface NavigationClickListener {

	void refreshAvatar();
}
