/*
 * Deletes the shown post from either article activity. A menu click closes the menu and asks for
 * confirmation, the confirm button starts a DeleteArticleTask, and the task reports back to
 * onBegin and handle on this same listener. On success the activity's deleted flag is set and the
 * activity finishes.
 */
package com.dormevio.zhiyue.android.view.activity.article;

import android.app.Dialog;
import android.view.View;
import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.api.model.meta.ActionMessage;
import com.dormevio.zhiyue.android.utils.ToastUtils;
import com.dormevio.zhiyue.android.view.task.ActionMessageTask;
import com.dormevio.zhiyue.android.view.task.DeleteArticleTask;
import com.dormevio.zhiyue.android.view.widget.DialogUtils;

/**
 * 更多菜单“删除”：确认后删除帖子，成功后带结果 2 关闭页面
 */
class DeleteClickListener implements View.OnClickListener, ActionMessageTask.ConfirmListener {
	final ArticleActivityView activity;
	final Dialog dialog;

	/**
	 * Neither constructor keeps its panel or menu argument; both find the activity as the dialog's
	 * owner, so the dialog must belong to an article activity.
	 */
	DeleteClickListener(ArticleForumActivity.MoreActionsPanel panel, Dialog dialog) {
		this(ArticleActivityView.owner(dialog), dialog);
	}

	DeleteClickListener(ArticleForumNewActivity.MoreMenu menu, Dialog dialog) {
		this(ArticleActivityView.owner(dialog), dialog);
	}

	private DeleteClickListener(ArticleActivityView activity, Dialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		// The menu is closed first so the confirm dialog is not shown on top of it.
		dialog.dismiss();
		DialogUtils.show(activity, activity.getLayoutInflater(), activity.getString(R.string.btn_delete_post),
				activity.getString(R.string.article_delete_confirm), activity.getString(R.string.btn_delete_post), true,
				new DialogUtils.DialogClickListener() {
					@Override
					public void onClick(View v) {
						// Runs only when the user confirms; passing this listener as callback
						// routes the progress notice and the result to the methods below.
						new DeleteArticleTask(activity.zhiyueModel, activity.getArticle().getItemId())
								.setCallback(DeleteClickListener.this).execute();
					}
				});
	}

	@Override
	public void onBegin() {
		activity.notice(activity.getString(R.string.article_deleting));
	}

	@Override
	public void handle(Exception e, ActionMessage message) {
		// A failure is an exception, a missing message or a non-zero code. The toast shows the
		// server text when a message exists and the generic failure text otherwise.
		if (e != null || message == null || message.getCode() != 0) {
			ToastUtils.showToast(activity, message != null ? message.getMessage() : activity.getString(R.string.action_fail));
			return;
		}
		// Only the two concrete activity types carry the deleted flag, so the flag is set on
		// whichever one this is before finish.
		if (activity instanceof ArticleForumActivity) {
			((ArticleForumActivity) activity).deleted = true;
		} else if (activity instanceof ArticleForumNewActivity) {
			((ArticleForumNewActivity) activity).deleted = true;
		}
		activity.finish();
	}
}
