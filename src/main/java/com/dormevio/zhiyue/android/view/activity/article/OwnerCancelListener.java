/*
 * Clears the owner-only filter by building an OwnerClickListener with owner set to false.
 */
package com.dormevio.zhiyue.android.view.activity.article;

import android.app.Dialog;

/**
 * 更多菜单“取消只看楼主”
 */
class OwnerCancelListener extends OwnerClickListener {

	OwnerCancelListener(ArticleForumActivity.MoreActionsPanel panel, Dialog dialog) {
		super(panel, dialog, false);
	}
}
