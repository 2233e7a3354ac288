/*
 * Shows the outcome of reporting a community post by passing the error and the server's message to
 * ItemReportCallback.showResult, so both report callbacks show the same notice.
 */
package com.dormevio.zhiyue.android.view.activity.community;

import com.dormevio.zhiyue.android.api.model.meta.ActionMessage;
import com.dormevio.zhiyue.android.view.task.ActionMessageTask;

/**
 * Tells the outcome of reporting a community post.
 */
class ContribReportCallback implements ActionMessageTask.ConfirmListener {

	final ArticleMoreDialog.MenuActionHandler owner;

	ContribReportCallback(ArticleMoreDialog.MenuActionHandler owner) {
		this.owner = owner;
	}

	@Override
	public void onBegin() {
	}

	@Override
	public void handle(Exception e, ActionMessage message) {
		ItemReportCallback.showResult(e, message);
	}
}
