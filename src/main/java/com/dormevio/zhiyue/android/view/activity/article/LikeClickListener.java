/*
 * Likes or unlikes the article from either activity. onClick sends anonymous users to login;
 * otherwise it flips the like state in a background ActionTask, and handle updates the like view
 * and the liker list. The like view stays disabled from the click until handle runs.
 */
package com.dormevio.zhiyue.android.view.activity.article;

import android.view.View;
import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.api.model.meta.LikeResult;
import com.dormevio.zhiyue.android.model.meta.article.Article;
import com.dormevio.zhiyue.android.utils.ToastUtils;
import com.dormevio.zhiyue.android.view.activity.vip.VipLoginActivity;
import com.dormevio.zhiyue.android.view.task.ActionTask;

/**
 * 底栏的赞：未登录先登录（请求码 1），否则赞或取消赞，成功后更新赞数与点赞人
 */
class LikeClickListener implements View.OnClickListener, ActionTask.ActionCallback<LikeResult> {
	final ArticleForumActivity forum;
	final ArticleForumNewActivity grab;
	final ArticleActivityView activity;
	/**
	 * The target state chosen at click time; handle reads it to set the like view, so it must not
	 * change while a request is running.
	 */
	boolean agree;

	LikeClickListener(ArticleForumActivity activity) {
		this.forum = activity;
		this.grab = null;
		this.activity = activity;
	}

	LikeClickListener(ArticleForumNewActivity activity) {
		this.forum = null;
		this.grab = activity;
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (activity.zhiyueModel.isUserAnonymous()) {
			VipLoginActivity.startForResult(activity, ArticleActivityView.REQUEST_LOGIN_LIKE);
			return;
		}
		final Article article = activity.getArticle();
		// Example: an article already liked gives agree = false, which sends an unlike.
		agree = !article.isAgreed();
		// Disabling blocks a second tap from starting another request before this one returns.
		activity.getLikeView().setEnabled(false);
		new ActionTask<LikeResult>() {
			@Override
			protected LikeResult doAction() throws Exception {
				return activity.zhiyueModel.agreeArticle(article, agree);
			}
		}.setCallback(this).execute();
	}

	@Override
	public void onBegin() {
	}

	@Override
	public void handle(Exception e, LikeResult result, int what) {
		// Re-enabled on both the failure and the success paths.
		activity.getLikeView().setEnabled(true);
		if (e != null || result == null || result.getCode() != 0) {
			ToastUtils.showToast(activity, result != null && result.getMessage() != null ? result.getMessage()
					: activity.getString(R.string.action_fail));
			return;
		}
		Article article = activity.getArticle();
		// The count is read from the article's stat after the request, and is 0 when there is no
		// stat.
		int agrees = article.getStat() != null ? article.getStat().getAgrees() : 0;
		activity.getLikeView().setAgreed(agree);
		// 999999 is passed along with the count to setLikeCount.
		activity.getLikeView().setLikeCount(agrees, 999999);
		if (forum != null) {
			// forum.agreed is set to true in both directions, like and unlike.
			forum.agreed = true;
			forum.setAgreeUsers(article.getAgreeUsers(), agrees);
		} else {
			// The grab variant of setAgreeUsers takes a third argument, 6.
			grab.setAgreeUsers(article.getAgreeUsers(), agrees, 6);
		}
	}
}
