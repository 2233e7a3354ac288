/*
 * Turns on the barrage for a grab post. The flag is set before BarrageDataUpdateListener.load
 * runs.
 */
package com.dormevio.zhiyue.android.view.activity.article;

import android.view.View;

/**
 * “打开弹幕”
 */
class OpenBarrageClickListener implements View.OnClickListener {
	final ArticleForumNewActivity activity;

	OpenBarrageClickListener(ArticleForumNewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.barrageEnabled = true;
		BarrageDataUpdateListener.load(activity);
	}
}
