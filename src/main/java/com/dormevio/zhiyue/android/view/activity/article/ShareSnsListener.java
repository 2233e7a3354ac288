/*
 * Share listener that adds one to the current article's share count when a reported share
 * succeeded and belongs to that article, then refreshes the count on screen.
 */
package com.dormevio.zhiyue.android.view.activity.article;

import com.dormevio.zhiyue.android.utils.StringUtils;
import com.dormevio.zhiyue.android.utils.share.ShareSnsItem;
import com.dormevio.zhiyue.android.utils.share.ShareSnsManager;

/**
 * 分享成功（状态 "0"）后本帖分享数加一
 */
class ShareSnsListener implements ShareSnsManager.OnShareListener {
	final ArticleForumActivity activity;

	ShareSnsListener(ArticleForumActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onShare(final ShareSnsItem item) {
		// A state other than "0", a missing article or stat, or a different article id ends the
		// handling with no change.
		if (!StringUtils.equals(item.getState(), "0") || activity.article == null
				|| !StringUtils.equals(item.getArticleId(), activity.article.getId())
				|| activity.article.getStat() == null) {
			return;
		}
		// The counter change and the view refresh are posted together to the UI thread.
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				activity.article.getStat().setShareCount(activity.article.getStat().getShareCount() + 1);
				activity.updateShareCount();
			}
		});
	}
}
