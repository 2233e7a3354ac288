/*
 * Manage item in the forum more-actions panel. It builds the same "?itemIds=" query and "管理" label
 * from the user's admin article URL, with the activity taken from the dialog's owner.
 */
package com.dormevio.zhiyue.android.view.activity.article;

import android.app.Dialog;

/**
 * 更多菜单“管理”：打开帖子管理页
 */
class OpenDeleteManagerListener extends AdminUrlListener {

	OpenDeleteManagerListener(ArticleForumActivity.MoreActionsPanel owner, Dialog dialog) {
		super(dialog, ArticleActivityView.owner(dialog).zhiyueModel.getUser().getAdminUrls().getArticleMC(),
				"?itemIds=" + ArticleActivityView.owner(dialog).getArticle().getItemId(), "管理");
	}
}
