package com.dormevio.zhiyue.android.view.navigation;

/**
 * The message entry of the collapsed search bar opens the message center.
 */
class ExtractMessageClickListener extends MessageClickListener {

	ExtractMessageClickListener(DistrictMenuController controller) {
		super(controller);
	}
}
