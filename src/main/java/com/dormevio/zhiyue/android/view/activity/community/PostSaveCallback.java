package com.dormevio.zhiyue.android.view.activity.community;

import com.dormevio.zhiyue.android.api.model.meta.ActionMessage;
import com.dormevio.zhiyue.android.utils.ToastUtils;
import com.dormevio.zhiyue.android.view.task.ActionTask;

/**
 * Result of removing a post by its item id; the dialog's draft listener hears it as it hears a
 * removed contribution (code -1 when the request failed).
 */
class PostSaveCallback implements ActionTask.ActionCallback<ActionMessage> {

	final DeleteConfirmListener owner;

	PostSaveCallback(DeleteConfirmListener owner) {
		this.owner = owner;
	}

	@Override
	public void onBegin() {
	}

	@Override
	public void handle(Exception e, ActionMessage result, int what) {
		if (e != null || result == null)
			result = new ActionMessage(-1, e != null ? e.getMessage() : null);
		if (owner.owner.draftListener != null)
			owner.owner.draftListener.onDraftResult(result);
		else
			ToastUtils.showToast(owner.owner.context, result.getCode() == 0 ? "已删除" : "删除失败");
	}
}
