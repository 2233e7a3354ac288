/*
 * Closes the forum more-actions dialog, then calls panel.tryDing(true).
 */
package com.dormevio.zhiyue.android.view.activity.article;

import android.app.Dialog;
import android.view.View;

/**
 * 更多菜单“置顶到会员栏目”
 */
class MemberDingListener implements View.OnClickListener {
	final ArticleForumActivity.MoreActionsPanel panel;
	final Dialog dialog;

	MemberDingListener(ArticleForumActivity.MoreActionsPanel panel, Dialog dialog) {
		this.panel = panel;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
		panel.tryDing(true);
	}
}
