package com.dormevio.zhiyue.android.view.navigation;

/**
 * The unread count opens the message center.
 */
class CueNumberClickListener extends MessageClickListener {

	CueNumberClickListener(DistrictMenuController controller) {
		super(controller);
	}
}
