/*
 * Satisfies BlockHelper.BlockedListener with an onBlocked that does nothing; the stored owner is
 * never read here.
 */
package com.dormevio.zhiyue.android.view.activity.article;

import com.dormevio.zhiyue.android.view.activity.community.BlockHelper;

class CommentCallbackNoOp implements BlockHelper.BlockedListener {

	final ArticleCommentsHost owner;

	CommentCallbackNoOp(ArticleCommentsHost owner) {
		this.owner = owner;
	}

	@Override
	public void onBlocked(String creatorId) {
	}

}
