package com.dormevio.zhiyue.android.view.navigation.action;

import com.dormevio.zhiyue.android.view.navigation.listener.NavigationClickListener;

/**
 * A navigation bar showing the page of the menu grid and the member: its avatar is the member's.
 */
public interface NavigationView extends NavigationClickListener {

	void setCurrentPage(int pageNum);

	void refreshUser();

	@Override
	default void refreshAvatar() {
		refreshUser();
	}
}
