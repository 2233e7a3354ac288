/*
 * Handles the result of a message sent while a grab is running, and the grab dialog's share and
 * close callbacks. A success uses up one remaining try and tries to read the message's extra JSON
 * as a win. The win dialog opens only for a positive amount that also has share info; otherwise a
 * toast shows the article's cmt words. Either way, the comments reload and the action buttons
 * update.
 */
package com.dormevio.zhiyue.android.view.activity.article;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.api.model.meta.ActionMessage;
import com.dormevio.zhiyue.android.model.meta.article.ArticleGrabDialog;
import com.dormevio.zhiyue.android.model.meta.grab.GrabWinMeta;
import com.dormevio.zhiyue.android.utils.JsonUtils;
import com.dormevio.zhiyue.android.utils.StringUtils;
import com.dormevio.zhiyue.android.utils.ToastUtils;
import com.dormevio.zhiyue.android.view.activity.article.comment.BaseCommentInputController;

/**
 * 抢楼中发出暗号的结果：用掉一次机会；中奖（extra 为中奖信息）时弹出中奖框，否则提示暗号
 */
class ContactColorWatcher implements BaseCommentInputController.ReplyResultListener,
		ArticleGrabDialog.ShareActionActivityCallback, ArticleGrabDialog.CloseActivityCallback {
	final ArticleForumNewActivity activity;

	ContactColorWatcher(ArticleForumNewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReplyResult(ActionMessage message, boolean success) {
		if (!success) {
			ToastUtils.showToast(activity, message != null && message.getMessage() != null ? message.getMessage()
					: activity.getString(R.string.action_fail));
			return;
		}
		activity.commented = true;
		// Never drops below 0; for example, 1 becomes 0 and 0 stays 0.
		activity.remainTimes = Math.max(activity.remainTimes - 1, 0);
		GrabWinMeta win = null;
		if (message != null && StringUtils.isNotBlank(message.getExtra())) {
			try {
				win = JsonUtils.parse(message.getExtra(), GrabWinMeta.class);
			} catch (Exception e) {
				// Extra text that cannot be parsed counts as no win.
				win = null;
			}
		}
		if (win != null && win.getAmount() > 0 && win.getShareInfo() != null) {
			// Extra tries are offered only when getShared() is 0; for example, 1 gives 0 extra
			// tries.
			int extraTimes = activity.article.getShared() == 0 ? win.getShareInfo().getExtraTime() : 0;
			// This object serves as both the share callback and the close callback.
			activity.grabDialog = new ArticleGrabDialog(activity, this);
			activity.grabDialog.show(win, activity.article, win, activity.remainTimes, extraTimes, this);
		} else {
			activity.showGrabToast(activity.article.getCmtWords());
		}
		activity.commentListView.reload();
		activity.updateActionButtons();
	}

	/** 中奖框里点了分享：回到页面时查分享结果 */
	@Override
	public void onBackActivityDo() {
		activity.waitingShare = true;
	}

	@Override
	public void onCloseActivityDo() {
		// Closing the win dialog reloads the comments.
		activity.commentListView.reload();
	}
}
