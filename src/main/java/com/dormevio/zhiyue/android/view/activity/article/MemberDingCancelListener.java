/*
 * Closes the forum more-actions dialog, then calls panel.ding(false, true).
 */
package com.dormevio.zhiyue.android.view.activity.article;

import android.app.Dialog;
import android.view.View;

/**
 * 更多菜单“取消会员栏目置顶”
 */
class MemberDingCancelListener implements View.OnClickListener {
	final ArticleForumActivity.MoreActionsPanel panel;
	final Dialog dialog;

	MemberDingCancelListener(ArticleForumActivity.MoreActionsPanel panel, Dialog dialog) {
		this.panel = panel;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
		panel.ding(false, true);
	}
}
