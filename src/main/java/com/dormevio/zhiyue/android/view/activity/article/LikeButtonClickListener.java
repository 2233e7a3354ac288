/*
 * Bottom-bar like for grab posts; it only picks the grab constructor of LikeClickListener.
 */
package com.dormevio.zhiyue.android.view.activity.article;

/**
 * 抢楼帖底栏的赞
 */
class LikeButtonClickListener extends LikeClickListener {

	LikeButtonClickListener(ArticleForumNewActivity activity) {
		super(activity);
	}
}
