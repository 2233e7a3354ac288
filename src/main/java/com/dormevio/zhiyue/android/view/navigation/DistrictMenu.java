package com.dormevio.zhiyue.android.view.navigation;

import com.dormevio.zhiyue.android.view.activity.main.ClipListParams;
import com.dormevio.zhiyue.android.view.navigation.action.NavigationHandlerImpl;

/**
 * The district menu page: the home column it was opened for, and the navigation of its grid.
 */
public interface DistrictMenu extends Navigation {

	void setPortalItem(ClipListParams portalItem);

	NavigationHandlerImpl getNavGridModel();
}
