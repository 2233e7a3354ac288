/*
 * Share target callback for the forum page: the returned tag is just the chosen ShareType's enum
 * constant name, such as "WEIXIN_CIRCLE".
 */
package com.dormevio.zhiyue.android.view.activity.article;

import com.dormevio.zhiyue.android.utils.share.ShareItemBinder;
import com.dormevio.zhiyue.android.utils.share.ShareType;

/**
 * 从评论区打开的分享面板：选了分享目标，记下以便回来时计分享数（target 为目标名）
 */
class ShareDialogListener implements ShareItemBinder.ShareHost {
	final ArticleForumActivity activity;

	ShareDialogListener(ArticleForumActivity activity) {
		this.activity = activity;
	}

	@Override
	public String onShareSelected(ShareType type) {
		return type.name();
	}
}
