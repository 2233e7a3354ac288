package com.dormevio.zhiyue.android.view.activity;

import android.os.Bundle;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.dormevio.zhiyue.android.R;

/**
 * In-app web page: the subclass names its layout (with a WebView R.id.web_view) and shows the
 * page title as it arrives.
 */
public abstract class BrowserBase extends ZhiyueActivity {

	protected WebView webView;

	abstract int getLayoutId();

	abstract void updateTitle(String title);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(getLayoutId());
		webView = (WebView) findViewById(R.id.web_view);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setDomStorageEnabled(true);
		webView.setWebChromeClient(new WebChromeClient() {
			@Override
			public void onReceivedTitle(WebView view, String title) {
				updateTitle(title);
			}
		});
	}

	@Override
	protected void onDestroy() {
		if (webView != null)
			webView.destroy();
		super.onDestroy();
	}
}
