/*
 * Appoint-admin item in the grab more menu: passes urls.getInvateUrl(), the item id and the label
 * "任命管理员" to AdminUrlListener.
 */
package com.dormevio.zhiyue.android.view.activity.article;

import android.app.Dialog;
import com.dormevio.zhiyue.android.api.model.meta.UserMeAdminUrls;

/**
 * 更多菜单“任命管理员”
 */
class ReplacementManagerClickListener extends AdminUrlListener {

	ReplacementManagerClickListener(ArticleForumNewActivity.MoreMenu owner, UserMeAdminUrls urls, String itemId, Dialog dialog) {
		super(dialog, urls.getInvateUrl(), itemId, "任命管理员");
	}
}
