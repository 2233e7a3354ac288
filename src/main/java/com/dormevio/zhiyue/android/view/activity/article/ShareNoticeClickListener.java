/*
 * Click handler that opens the grab-post share dialog directly on the activity it was built with.
 */
package com.dormevio.zhiyue.android.view.activity.article;

import android.view.View;

/**
 * 底部“分享后可多抢一次”提示：打开分享面板
 */
class ShareNoticeClickListener implements View.OnClickListener {
	final ArticleForumNewActivity activity;

	ShareNoticeClickListener(ArticleForumNewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.showShareDialog();
	}
}
