package com.dormevio.zhiyue.android.view.activity.community;

import com.dormevio.zhiyue.android.ZhiyueApplication;
import com.dormevio.zhiyue.android.api.model.meta.ActionMessage;
import com.dormevio.zhiyue.android.utils.ToastUtils;
import com.dormevio.zhiyue.android.view.task.ActionMessageTask;

/**
 * Tells the outcome of reporting an article.
 */
class ItemReportCallback implements ActionMessageTask.ConfirmListener {

	final ArticleMoreDialog.MenuActionHandler owner;

	ItemReportCallback(ArticleMoreDialog.MenuActionHandler owner) {
		this.owner = owner;
	}

	@Override
	public void onBegin() {
	}

	@Override
	public void handle(Exception e, ActionMessage message) {
		showResult(e, message);
	}

	/** The server's message when it has one, else a plain success or failure notice. */
	static void showResult(Exception e, ActionMessage message) {
		boolean ok = e == null && message != null && message.getCode() == 0;
		String text = message != null && message.getMessage() != null && !message.getMessage().isEmpty()
				? message.getMessage() : ok ? "举报成功" : "举报失败";
		ToastUtils.showToast(ZhiyueApplication.getInstance(), text);
	}
}
