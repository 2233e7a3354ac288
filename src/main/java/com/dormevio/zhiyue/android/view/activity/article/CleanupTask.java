/*
 * Same draft removal as ClearDraftTask, built from a grab-post activity.
 */
package com.dormevio.zhiyue.android.view.activity.article;

/**
 * 抢楼帖的评论草稿清理
 */
class CleanupTask extends ClearDraftTask {

	CleanupTask(ArticleForumNewActivity activity) {
		super(activity);
	}
}
