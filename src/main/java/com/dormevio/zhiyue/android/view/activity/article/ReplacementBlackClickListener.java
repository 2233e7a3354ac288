/*
 * Block item in the grab more menu: passes urls.getInformUrl(), the item id and the label "拉黑" to
 * AdminUrlListener.
 */
package com.dormevio.zhiyue.android.view.activity.article;

import android.app.Dialog;
import com.dormevio.zhiyue.android.api.model.meta.UserMeAdminUrls;

/**
 * 更多菜单“拉黑”
 */
class ReplacementBlackClickListener extends AdminUrlListener {

	ReplacementBlackClickListener(ArticleForumNewActivity.MoreMenu owner, UserMeAdminUrls urls, String itemId, Dialog dialog) {
		super(dialog, urls.getInformUrl(), itemId, "拉黑");
	}
}
