/*
 * Share button listener with two modes chosen by constructor: with a forum activity it opens that
 * activity's share panel; with a grab-post menu dialog it closes the dialog and opens the share
 * dialog of the activity that owns it.
 */
package com.dormevio.zhiyue.android.view.activity.article;

import android.app.Dialog;
import android.view.View;

/**
 * 底栏的分享，或抢楼帖更多菜单的“分享”
 */
class ShareClickListener implements View.OnClickListener {
	final ArticleForumActivity activity;
	final Dialog dialog;

	ShareClickListener(ArticleForumActivity activity) {
		this.activity = activity;
		this.dialog = null;
	}

	ShareClickListener(ArticleForumNewActivity.MoreMenu menu, Dialog dialog) {
		this.activity = null;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		if (activity != null) {
			activity.showSharePanel();
		} else {
			dialog.dismiss();
			((ArticleForumNewActivity) ArticleActivityView.owner(dialog)).showShareDialog();
		}
	}
}
