/*
 * Runnable that moves the forum comment list to the floor given in the activity's launch intent.
 */
package com.dormevio.zhiyue.android.view.activity.article;

import android.text.TextUtils;
import com.dormevio.zhiyue.android.utils.ArticleLauncher;

/**
 * 从楼层链接打开：列表滚到那一楼（头部之后第 floor 行）
 */
class ScrollToFloorTask implements Runnable {
	final ArticleForumActivity activity;

	ScrollToFloorTask(ArticleForumActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		String floor = ArticleLauncher.getFloor(activity.getIntent());
		// Skipped when the activity is finishing or the floor is empty or not all digits, such as
		// "-3" or "3a"; floor "12" selects position 13.
		if (!activity.isFinishing() && !TextUtils.isEmpty(floor) && TextUtils.isDigitsOnly(floor)) {
			activity.commentList.selectPosition(Integer.parseInt(floor) + 1);
		}
	}
}
