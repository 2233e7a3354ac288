/*
 * Closes the grab more menu when its empty area is tapped; the menu reference is kept but not
 * read.
 */
package com.dormevio.zhiyue.android.view.activity.article;

import android.app.Dialog;
import android.view.View;

/**
 * 点抢楼帖更多菜单的空白处：关闭菜单
 */
class MoreActionClickListener implements View.OnClickListener {
	final ArticleForumNewActivity.MoreMenu menu;
	final Dialog dialog;

	MoreActionClickListener(ArticleForumNewActivity.MoreMenu menu, Dialog dialog) {
		this.menu = menu;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
}
