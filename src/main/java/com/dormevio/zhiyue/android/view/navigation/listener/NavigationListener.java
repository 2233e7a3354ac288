package com.dormevio.zhiyue.android.view.navigation.listener;

import com.dormevio.zhiyue.android.view.navigation.common.MenuStateListener;
import com.dormevio.zhiyue.android.view.navigation.common.MenuUpdateListener;

/**
 * A navigation bar that follows the menu's clips and member.
 */
public interface NavigationListener extends MenuUpdateListener, MenuStateListener {
}
