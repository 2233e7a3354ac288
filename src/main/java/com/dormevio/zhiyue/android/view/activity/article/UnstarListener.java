/*
 * Forum more-menu unstar item: a StarClickListener with star false and the panel, so the panel
 * records unstarred.
 */
package com.dormevio.zhiyue.android.view.activity.article;

import android.app.Dialog;

/**
 * 更多菜单“取消收藏”
 */
class UnstarListener extends StarClickListener {

	UnstarListener(ArticleForumActivity.MoreActionsPanel panel, Dialog dialog) {
		super(panel, null, dialog, false);
	}
}
