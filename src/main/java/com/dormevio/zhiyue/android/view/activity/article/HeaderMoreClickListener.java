/*
 * Title-bar more button for either article activity. Each constructor sets exactly one of forum
 * and grab, and onClick opens that activity's menu.
 */
package com.dormevio.zhiyue.android.view.activity.article;

import android.view.View;
import com.dormevio.zhiyue.android.view.activity.vip.VipLoginActivity;

/**
 * 标题栏的“更多”：打开更多菜单（需要登录）
 */
class HeaderMoreClickListener implements View.OnClickListener {
	final ArticleForumActivity forum;
	final ArticleForumNewActivity grab;

	HeaderMoreClickListener(ArticleForumActivity activity) {
		this.forum = activity;
		this.grab = null;
	}

	HeaderMoreClickListener(ArticleForumNewActivity activity) {
		this.forum = null;
		this.grab = activity;
	}

	@Override
	public void onClick(View v) {
		// Exactly one field is non-null, so this picks whichever activity was given.
		ArticleActivityView activity = forum != null ? forum : grab;
		// Anonymous users, or an article with no user stat, are sent to login instead of the menu.
		if (activity.zhiyueModel.isUserAnonymous() || activity.getArticle().getUserStat() == null) {
			VipLoginActivity.start(activity);
		} else if (forum != null) {
			forum.moreActionsPanel.show();
		} else {
			grab.moreMenu.show();
		}
	}
}
