/*
 * When a block is reported, marks the activity reached through owner.menu as blocked; the
 * articleId passed in is not used.
 */
package com.dormevio.zhiyue.android.view.activity.article;

import com.dormevio.zhiyue.android.view.activity.community.BlockHelper;

class ListFlagCallback implements BlockHelper.BlockedListener {
	
	final ArticleMoreHolder owner;
	
	ListFlagCallback(ArticleMoreHolder owner) {
		this.owner = owner;
	}

	@Override
	public void onBlocked(String articleId) {
		owner.menu.activity.blocked = true;
	}

}
