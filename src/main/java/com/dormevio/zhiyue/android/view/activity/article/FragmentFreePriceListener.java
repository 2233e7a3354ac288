/*
 * Handles a tap on the comment placeholder in the forum bottom bar. Anonymous users are sent to
 * login with request code 11; signed-in users get the comment box shown and its bar expanded.
 */
package com.dormevio.zhiyue.android.view.activity.article;

import android.view.View;
import com.dormevio.zhiyue.android.view.activity.vip.VipLoginActivity;

/**
 * 点底栏的评论占位框：未登录先登录（请求码 11），否则展开评论输入栏
 */
class FragmentFreePriceListener implements View.OnClickListener {
	final ArticleForumActivity activity;

	FragmentFreePriceListener(ArticleForumActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (activity.zhiyueModel.isUserAnonymous()) {
			VipLoginActivity.startForResult(activity, 11);
			return;
		}
		activity.setCommentBoxVisible(true);
		activity.commentBar.setExpanded(true);
	}
}
