/*
 * Each public constructor takes the owner name from its own menu type and finds the article
 * activity by unwrapping the dialog's context. A click closes the dialog and asks BlockUserTask to
 * block that creator, with this object receiving the result.
 */
package com.dormevio.zhiyue.android.view.activity.article;

import android.app.Dialog;
import android.view.View;
import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.utils.ToastUtils;
import com.dormevio.zhiyue.android.view.task.BlockUserTask;

/**
 * 更多菜单“屏蔽”：屏蔽作者，成功后页面记为已屏蔽并关闭
 */
class BlockClickListener implements View.OnClickListener, BlockUserTask.BlockCallback {
	final ArticleActivityView activity;
	final String creatorId;
	final Dialog dialog;

	BlockClickListener(ArticleForumActivity.MoreActionsPanel panel, Dialog dialog) {
		this(ArticleActivityView.owner(dialog), panel.ownerName, dialog);
	}

	BlockClickListener(ArticleForumNewActivity.MoreMenu menu, Dialog dialog) {
		this(ArticleActivityView.owner(dialog), menu.ownerName, dialog);
	}

	private BlockClickListener(ArticleActivityView activity, String creatorId, Dialog dialog) {
		this.activity = activity;
		this.creatorId = creatorId;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		// Dismissed before the request, so the dialog is gone whatever the outcome.
		dialog.dismiss();
		new BlockUserTask(activity.zhiyueModel).block(creatorId, this);
	}

	@Override
	public void onBlockResult(BlockUserTask.BlockResult result) {
		// Success needs three things: no exception, a response, and response code 0. Anything else
		// only shows a failure toast.
		if (result.e != null || result.response == null || result.response.getCode() != 0) {
			ToastUtils.showToast(activity, R.string.action_fail);
			return;
		}
		// The article id is passed on for flagging before the toast is shown and the page closes.
		new ListFlagCallback(new ArticleMoreHolder(this)).onBlocked(activity.getArticle().getId());
		ToastUtils.showToast(activity, R.string.article_blocked);
		activity.finish();
	}
}
