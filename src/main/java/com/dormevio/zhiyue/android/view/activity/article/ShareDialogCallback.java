/*
 * Grab-post share target callback: it stores a numeric share type on the activity and returns a
 * tag chosen from the target and the article's share flags.
 */
package com.dormevio.zhiyue.android.view.activity.article;

import com.dormevio.zhiyue.android.utils.share.ShareItemBinder;
import com.dormevio.zhiyue.android.utils.share.ShareType;

/**
 * 抢楼帖选了分享目标：朋友圈记为 "6"；不需分享，或需分享且未分享时为 "5"，否则 "54"（onResume 按它查结果）
 */
class ShareDialogCallback implements ShareItemBinder.ShareHost {
	final ArticleForumNewActivity activity;

	ShareDialogCallback(ArticleForumNewActivity activity) {
		this.activity = activity;
	}

	@Override
	public String onShareSelected(ShareType type) {
		activity.shareType = type == ShareType.WEIXIN_CIRCLE ? 6 : 5;
		if (activity.shareType == 6) {
			return "6";
		}
		// For example, requireShare 1 with shared 1, or requireShare 2, gives "54"; requireShare 0
		// gives "5".
		return activity.article.getRequireShare() == 0
				|| (activity.article.getRequireShare() == 1 && activity.article.getShared() == 0) ? "5" : "54";
	}
}
