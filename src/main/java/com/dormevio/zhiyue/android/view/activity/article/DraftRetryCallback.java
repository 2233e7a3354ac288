/*
 * Polls a grab post while it is in status 3. run() requests the article through commentService
 * with this object as callback, and handle() copies any status change to the activity, refreshes
 * the buttons and comments, then posts run() again on pollHandler after 5000 ms. The cycle ends
 * when polling is turned off, the activity finishes or the status leaves 3. A change to status 4
 * also starts the winner request.
 */
package com.dormevio.zhiyue.android.view.activity.article;

import com.dormevio.zhiyue.android.model.meta.article.Article;
import com.dormevio.zhiyue.android.view.task.AccountRequest;
import com.dormevio.zhiyue.android.view.task.ArticleLoader;

/**
 * 抢楼进行中每 5 秒查一次帖子状态与评论；结束时改状态并载入中奖名单
 */
class DraftRetryCallback implements Runnable, ArticleLoader.ActionCallback<Article> {
	final ArticleForumNewActivity activity;

	DraftRetryCallback(ArticleForumNewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		// A status other than 3, or polling turned off, sends no request, so the loop stops here.
		if (activity.polling && !activity.isFinishing() && activity.article.getStatus() == 3) {
			activity.commentService.load(activity.article.getItemId(), true, 0, this);
		}
	}

	@Override
	public void onBegin() {
	}

	@Override
	public void handle(Exception e, Article article, int order) {
		if (activity.isFinishing()) {
			return;
		}
		// A null article from a failed load skips the status sync, but the comments still reload
		// and the next poll is still scheduled.
		if (article != null && article.getStatus() != activity.article.getStatus()) {
			activity.article.setStatus(article.getStatus());
			activity.updateActionButtons();
			// Example: status 3 becomes 4, so the status is stored, the buttons are updated and
			// the winner list is requested; the check below then fails, so no further poll is
			// posted.
			if (article.getStatus() == 4) {
				new AccountRequest(activity.zhiyueModel).loadGrabResult(activity.article.getId(),
						new DialogDismissListener(activity));
			}
		}
		if (activity.commentListView != null) {
			activity.commentListView.reload();
		}
		// This checks the stored status again after the sync above, so a change away from 3 ends
		// polling here.
		if (activity.polling && activity.article.getStatus() == 3) {
			// lastPollTime is set at the moment the next delay is posted.
			activity.lastPollTime = System.currentTimeMillis();
			activity.pollHandler.postDelayed(this, 5000L);
		}
	}
}
