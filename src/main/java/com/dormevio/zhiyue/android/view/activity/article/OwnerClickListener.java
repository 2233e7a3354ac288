/*
 * Switches the forum comment list between owner-only and all comments; the two-argument
 * constructor selects owner-only.
 */
package com.dormevio.zhiyue.android.view.activity.article;

import android.app.Dialog;
import android.view.View;

/**
 * 更多菜单“只看楼主”（owner 为 false 时看全部）
 */
class OwnerClickListener implements View.OnClickListener {
	final ArticleForumActivity.MoreActionsPanel panel;
	final Dialog dialog;
	final boolean owner;

	OwnerClickListener(ArticleForumActivity.MoreActionsPanel panel, Dialog dialog) {
		this(panel, dialog, true);
	}

	OwnerClickListener(ArticleForumActivity.MoreActionsPanel panel, Dialog dialog, boolean owner) {
		this.panel = panel;
		this.dialog = dialog;
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
		// The flag is stored on the panel before the reload, which keeps the current reverse order
		// and starts again at 0.
		panel.owner = owner;
		panel.loadCommentPage(owner, panel.reverse, 0);
	}
}
