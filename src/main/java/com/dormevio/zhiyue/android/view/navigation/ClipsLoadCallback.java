/*
 * A clip load callback for either the main menu or a district menu controller; each constructor
 * sets one and leaves the other null.
 */
package com.dormevio.zhiyue.android.view.navigation;

import com.dormevio.zhiyue.android.model.meta.clip.ClipMetaList;
import com.dormevio.zhiyue.android.view.task.ActionTask;

/**
 * The app's clips have been loaded: the side menu lists them, the district grid shows them.
 */
class ClipsLoadCallback implements ActionTask.Callback<ClipMetaList> {

	final MainMenuController menu;
	final DistrictMenuController district;

	ClipsLoadCallback(MainMenuController menu) {
		this.menu = menu;
		this.district = null;
	}

	ClipsLoadCallback(DistrictMenuController district) {
		this.menu = null;
		this.district = district;
	}

	@Override
	public void handle(Exception e, ClipMetaList clips, int what) {
		// Errors and missing clips are ignored. The main menu rebuilds its dynamic items itself
		// and is not given the clips, and the district pager receives them only if it exists.
		if (e != null || clips == null)
			return;
		if (menu != null)
			menu.updateDynamicMenuItems();
		else if (district.navPagerController != null)
			district.navPagerController.setClips(clips);
	}
}
