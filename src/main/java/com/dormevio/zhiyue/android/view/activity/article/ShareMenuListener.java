/*
 * More-menu share item on the forum page: it dismisses the menu dialog first, then opens the share
 * panel on the activity that owns the dialog, found through ArticleActivityView.owner.
 */
package com.dormevio.zhiyue.android.view.activity.article;

import android.app.Dialog;
import android.view.View;

/**
 * 更多菜单“分享”
 */
class ShareMenuListener implements View.OnClickListener {
	final ArticleForumActivity.MoreActionsPanel panel;
	final Dialog dialog;

	ShareMenuListener(ArticleForumActivity.MoreActionsPanel panel, Dialog dialog) {
		this.panel = panel;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
		((ArticleForumActivity) ArticleActivityView.owner(dialog)).showSharePanel();
	}
}
