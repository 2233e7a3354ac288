/*
 * Opens the link attached to a forum post in the in-app browser, passing the link's URL and title.
 */
package com.dormevio.zhiyue.android.view.activity.article;

import android.view.View;
import com.dormevio.zhiyue.android.model.meta.draft.ItemLink;
import com.dormevio.zhiyue.android.view.activity.launcher.InternalBrowserLauncher;

/**
 * 帖子附带的链接：在内置浏览器中打开
 */
class ItemLinkClickListener implements View.OnClickListener {
	final ArticleForumActivity activity;
	final ItemLink link;

	ItemLinkClickListener(ArticleForumActivity activity, ItemLink link) {
		this.activity = activity;
		this.link = link;
	}

	@Override
	public void onClick(View v) {
		InternalBrowserLauncher.openBrowser(activity, link.getLinkUrl(), link.getLinkTitle());
	}
}
