/*
 * Each click requests the comments after lastPin through the owner's comments model, using the
 * owner's current filter and a ModelCallback created with true.
 */
package com.dormevio.zhiyue.android.view.activity.article;

import android.view.View;

/**
 * 评论列表到底：载入 lastPin（当前最后一条评论）之后的一页，接在列表后面
 */
class CommentsMoreListener implements View.OnClickListener {
	final CommentListController owner;
	final String lastPin;

	CommentsMoreListener(CommentListController owner, String lastPin) {
		this.owner = owner;
		this.lastPin = lastPin;
	}

	@Override
	public void onClick(View v) {
		owner.commentsModel.load(lastPin, owner.filter, null, 0, 1, owner.new ModelCallback(true));
	}
}
