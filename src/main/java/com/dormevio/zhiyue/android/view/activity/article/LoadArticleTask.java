/*
 * Background action that asks owner.frame for owner.url; the result goes to owner.listener, which
 * the constructor sets as the callback.
 */
package com.dormevio.zhiyue.android.view.activity.article;

import com.dormevio.zhiyue.android.api.model.meta.ActionMessage;
import com.dormevio.zhiyue.android.view.task.ActionMessageTask;

/**
 * 请求确认对话框里的文章地址，结果交给对话框的 ConfirmListener
 */
class LoadArticleTask extends ActionMessageTask {
	final LoadArticleClickListener owner;

	LoadArticleTask(LoadArticleClickListener owner) {
		this.owner = owner;
		// Setting the callback here means callers only need to execute the task.
		setCallback(owner.listener);
	}

	@Override
	protected ActionMessage doAction() throws Exception {
		return owner.frame.requestUrl(owner.url);
	}
}
