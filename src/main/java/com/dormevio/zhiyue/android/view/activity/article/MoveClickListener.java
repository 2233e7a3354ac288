/*
 * Move item for both more menus. Each constructor passes urls.getArticleMC(), the item id and the
 * label "移动" to AdminUrlListener; the panel or menu argument only selects which overload is
 * called.
 */
package com.dormevio.zhiyue.android.view.activity.article;

import android.app.Dialog;
import com.dormevio.zhiyue.android.api.model.meta.UserMeAdminUrls;

/**
 * 更多菜单“移动”
 */
class MoveClickListener extends AdminUrlListener {

	MoveClickListener(ArticleForumActivity.MoreActionsPanel panel, UserMeAdminUrls urls, String itemId, Dialog dialog) {
		super(dialog, urls.getArticleMC(), itemId, "移动");
	}

	MoveClickListener(ArticleForumNewActivity.MoreMenu menu, UserMeAdminUrls urls, String itemId, Dialog dialog) {
		super(dialog, urls.getArticleMC(), itemId, "移动");
	}
}
