/*
 * Passes every click on the barrage area to the activity's onLoadRequested, with no checks of its
 * own.
 */
package com.dormevio.zhiyue.android.view.activity.article;

import android.view.View;

/**
 * 点弹幕区：收起评论输入
 */
class BarrageRootClickListener implements View.OnClickListener {
	final ArticleForumNewActivity activity;

	BarrageRootClickListener(ArticleForumNewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.onLoadRequested();
	}
}
