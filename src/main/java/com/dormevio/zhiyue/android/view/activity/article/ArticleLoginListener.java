/*
 * Confirm-dialog listener that starts the VIP login screen for a result from the page held by the
 * web view client. It uses REQUEST_LOGIN_LINK, so the page's result handling can open the link
 * target afterwards.
 */
package com.dormevio.zhiyue.android.view.activity.article;

import android.view.View;
import com.dormevio.zhiyue.android.view.activity.vip.VipLoginActivity;
import com.dormevio.zhiyue.android.view.widget.DialogUtils;

/**
 * 文章里需要登录的链接：确认后打开登录页，登录回来再打开链接（见 handleActivityResult）
 */
class ArticleLoginListener implements DialogUtils.DialogClickListener {
	final ArticleWebViewClient client;

	ArticleLoginListener(ArticleWebViewClient client) {
		this.client = client;
	}

	@Override
	public void onClick(View v) {
		VipLoginActivity.startForResult(client.articleView, ArticleActivityView.REQUEST_LOGIN_LINK);
	}
}
