/*
 * Result callback for a grab post share report. On success it shows a toast and reloads the
 * article through commentService, with a LoadFailedRetryListener as callback so the article and
 * header are refreshed. Any failure shows the generic failure toast.
 */
package com.dormevio.zhiyue.android.view.activity.article;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.api.model.meta.ActionMessage;
import com.dormevio.zhiyue.android.utils.ToastUtils;
import com.dormevio.zhiyue.android.view.task.ActionTask;

/**
 * 抢楼帖分享上报的结果：成功后重新载入帖子（分享状态、剩余次数）
 */
class LinkClickListener implements ActionTask.ActionCallback<ActionMessage> {
	final ArticleForumNewActivity activity;

	LinkClickListener(ArticleForumNewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onBegin() {
	}

	@Override
	public void handle(Exception e, ActionMessage result, int what) {
		if (activity.isFinishing()) {
			return;
		}
		if (e == null && result != null && result.getCode() == 0) {
			ToastUtils.showToast(activity, R.string.grab_share_done);
			// Reuses the retry listener's handler to replace the article data and redraw the
			// header.
			activity.commentService.load(activity.article.getItemId(), true, 0, new LoadFailedRetryListener(activity));
		} else {
			ToastUtils.showToast(activity, R.string.action_fail);
		}
	}
}
