package com.dormevio.zhiyue.android.view.activity.main;

import com.dormevio.zhiyue.android.ZhiyueApplication;

/**
 * The forum's post entry: posts to the forum column as the header's post button does.
 */
class ForumCallbacks extends PostClickListener {

	ForumCallbacks(MainController controller) {
		super(controller, (ZhiyueApplication) controller.getApplication());
	}
}
