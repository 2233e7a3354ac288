/*
 * Click handler for the points-ding menu item: it closes the menu dialog first, then calls
 * panel.tryDing with false.
 */
package com.dormevio.zhiyue.android.view.activity.article;

import android.app.Dialog;
import android.view.View;

/**
 * 更多菜单“用积分置顶”
 */
class ScoreDingListener implements View.OnClickListener {
	final ArticleForumActivity.MoreActionsPanel panel;
	final Dialog dialog;

	ScoreDingListener(ArticleForumActivity.MoreActionsPanel panel, Dialog dialog) {
		this.panel = panel;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
		panel.tryDing(false);
	}
}
