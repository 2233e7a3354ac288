/*
 * Star and unstar action shared by both article page menus. A click closes the dialog, runs
 * starArtcle in an ActionTask with this object as the callback, and handle applies the outcome.
 * Depending on the constructor either panel or menu is set, and the activity is resolved from the
 * dialog's owner. On success each non-null holder records the new state and a starred or unstarred
 * toast shows; on an exception, a null result or a non-zero code, a generic failure toast shows
 * and no state changes.
 */
package com.dormevio.zhiyue.android.view.activity.article;

import android.app.Dialog;
import android.view.View;
import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.api.model.meta.LikeResult;
import com.dormevio.zhiyue.android.model.meta.article.Article;
import com.dormevio.zhiyue.android.utils.ToastUtils;
import com.dormevio.zhiyue.android.view.task.ActionTask;

/**
 * 更多菜单“收藏”（star 为 false 时取消收藏），成功后菜单记下新状态
 */
class StarClickListener implements View.OnClickListener, ActionTask.ActionCallback<LikeResult> {
	final ArticleActivityView activity;
	final ArticleForumActivity.MoreActionsPanel panel;
	final ArticleForumNewActivity.MoreMenu menu;
	final Dialog dialog;
	final boolean star;

	StarClickListener(ArticleForumActivity.MoreActionsPanel panel, Dialog dialog) {
		this(panel, null, dialog, true);
	}

	StarClickListener(ArticleForumNewActivity.MoreMenu menu, Dialog dialog) {
		this(null, menu, dialog, true);
	}

	StarClickListener(ArticleForumActivity.MoreActionsPanel panel, ArticleForumNewActivity.MoreMenu menu,
			Dialog dialog, boolean star) {
		// The owner is resolved once here, from the dialog passed in.
		this.activity = ArticleActivityView.owner(dialog);
		this.panel = panel;
		this.menu = menu;
		this.dialog = dialog;
		this.star = star;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
		// The article is read when the click happens, before the background task starts.
		final Article article = activity.getArticle();
		new ActionTask<LikeResult>() {
			@Override
			protected LikeResult doAction() throws Exception {
				return activity.zhiyueModel.starArtcle(article, star, false);
			}
		}.setCallback(this).execute();
	}

	@Override
	public void onBegin() {
	}

	@Override
	public void handle(Exception e, LikeResult result, int what) {
		if (e != null || result == null || result.getCode() != 0) {
			ToastUtils.showToast(activity, R.string.action_fail);
			return;
		}
		if (panel != null) {
			panel.setStarred(star);
		}
		if (menu != null) {
			menu.starred = star;
		}
		ToastUtils.showToast(activity, star ? R.string.article_starred : R.string.article_unstarred);
	}
}
