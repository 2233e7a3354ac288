/*
 * Callback for the grab winner list, which is requested when polling sees a post reach status 4.
 * Errors and empty results are dropped, and winners are set only while the activity is still open.
 */
package com.dormevio.zhiyue.android.view.activity.article;

import com.dormevio.zhiyue.android.model.meta.grab.GrabWinnerMetas;
import com.dormevio.zhiyue.android.view.task.ActionTask;

/**
 * 抢楼结束后载入的中奖名单
 */
class DialogDismissListener implements ActionTask.ActionCallback<GrabWinnerMetas> {
	final ArticleForumNewActivity activity;

	DialogDismissListener(ArticleForumNewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onBegin() {
	}

	@Override
	public void handle(Exception e, GrabWinnerMetas result, int what) {
		if (!activity.isFinishing() && result != null && result.getItems() != null) {
			activity.setWinners(result.getItems());
		}
	}
}
