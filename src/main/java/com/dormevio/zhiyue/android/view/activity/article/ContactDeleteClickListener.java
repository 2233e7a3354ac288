/*
 * Anonymous users are sent to login with request code 11, and the input stays closed for now.
 * Logged-in users have the placeholder hidden and the real input expanded.
 */
package com.dormevio.zhiyue.android.view.activity.article;

import android.view.View;
import com.dormevio.zhiyue.android.view.activity.vip.VipLoginActivity;

/**
 * 抢楼未开始时点评论占位框：未登录先登录（请求码 11），否则展开评论输入栏发普通评论
 */
class ContactDeleteClickListener implements View.OnClickListener {
	final ArticleForumNewActivity activity;

	ContactDeleteClickListener(ArticleForumNewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (activity.zhiyueModel.isUserAnonymous()) {
			VipLoginActivity.startForResult(activity, 11);
			return;
		}
		activity.fakeCommentKeyboard.setVisibility(View.GONE);
		activity.commentInputView.setExpanded(true);
	}
}
