package com.dormevio.zhiyue.android.view.activity;

import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Web links stay in the browser; other schemes (tel:, sms:, app links) go to the app that
 * handles them. The title is taken from each loaded page.
 */
class BrowserWebViewClient extends WebViewClient {

	final BrowserBase activity;

	BrowserWebViewClient(BrowserBase activity) {
		this.activity = activity;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		if (url.startsWith("http://") || url.startsWith("https://"))
			return false;
		try {
			activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
		} catch (Exception e) {
			// 没有能打开的应用，留在当前页
		}
		return true;
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);
		activity.updateTitle(view.getTitle());
	}
}
