/*
 * Report item in either more menu. Each constructor sets one of panel and menu, and the click
 * hands the dialog to that owner's report method.
 */
package com.dormevio.zhiyue.android.view.activity.article;

import android.app.Dialog;
import android.view.View;

/**
 * 更多菜单“举报”
 */
class InformClickListener implements View.OnClickListener {
	final ArticleForumActivity.MoreActionsPanel panel;
	final ArticleForumNewActivity.MoreMenu menu;
	final Dialog dialog;

	InformClickListener(ArticleForumActivity.MoreActionsPanel panel, Dialog dialog) {
		this.panel = panel;
		this.menu = null;
		this.dialog = dialog;
	}

	InformClickListener(ArticleForumNewActivity.MoreMenu menu, Dialog dialog) {
		this.panel = null;
		this.menu = menu;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		// panel is null only for the grab menu constructor.
		if (panel != null) {
			panel.reportArticle(dialog);
		} else {
			menu.onInformClick(dialog);
		}
	}
}
