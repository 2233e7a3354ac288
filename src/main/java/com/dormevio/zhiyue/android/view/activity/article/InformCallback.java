/*
 * Reports the outcome of a grab post report in a toast using the application instance as context.
 * Success requires no exception, a message and code 0.
 */
package com.dormevio.zhiyue.android.view.activity.article;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.ZhiyueApplication;
import com.dormevio.zhiyue.android.api.model.meta.ActionMessage;
import com.dormevio.zhiyue.android.utils.ToastUtils;
import com.dormevio.zhiyue.android.view.task.ActionMessageTask;

/**
 * 抢楼帖举报结果
 */
class InformCallback implements ActionMessageTask.ConfirmListener {
	final ArticleForumNewActivity.MoreMenu owner;

	InformCallback(ArticleForumNewActivity.MoreMenu owner) {
		this.owner = owner;
	}

	@Override
	public void onBegin() {
	}

	@Override
	public void handle(Exception e, ActionMessage message) {
		ZhiyueApplication app = ZhiyueApplication.getInstance();
		if (e == null && message != null && message.getCode() == 0) {
			ToastUtils.showToast(app, R.string.article_report_done);
		} else {
			// Shows the server message whenever one exists, even alongside an exception; otherwise
			// shows the generic failure text.
			ToastUtils.showToast(app, message != null ? message.getMessage() : app.getString(R.string.action_fail));
		}
	}
}
