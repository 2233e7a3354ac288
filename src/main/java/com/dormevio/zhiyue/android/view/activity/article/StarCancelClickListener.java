/*
 * Grab-post menu unstar item: a StarClickListener with star false and no panel, so only the menu
 * flag updates.
 */
package com.dormevio.zhiyue.android.view.activity.article;

import android.app.Dialog;

/**
 * 抢楼帖更多菜单“取消收藏”
 */
class StarCancelClickListener extends StarClickListener {

	StarCancelClickListener(ArticleForumNewActivity.MoreMenu menu, Dialog dialog) {
		super(null, menu, dialog, false);
	}
}
