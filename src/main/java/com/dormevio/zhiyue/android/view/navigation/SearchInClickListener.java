package com.dormevio.zhiyue.android.view.navigation;

/**
 * The search box of the district menu opens the search screen.
 */
class SearchInClickListener extends SearchClickListener {

	SearchInClickListener(DistrictMenuController controller) {
		super(controller);
	}
}
