/*
 * Uses the layout from BrowserBase with header, footer and web view, then applies the launcher's
 * extras and loads the URL. onCreate reads every option from the intent through
 * InternalBrowserLauncher. updateTitle lets the page title fill an empty visible header. onKeyDown
 * walks the page history before the activity handles back itself.
 */
package com.dormevio.zhiyue.android.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebSettings;
import android.widget.TextView;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.ZhiyueApplication;
import com.dormevio.zhiyue.android.utils.StringUtils;
import com.dormevio.zhiyue.android.view.activity.launcher.InternalBrowserLauncher;

/**
 * The app's browser, opened through InternalBrowserLauncher: url and title from the intent,
 * scaling, cookies, header title and the back/forward footer as its extras say. Started for a
 * result, it answers RESULT_OK when closed.
 */
public class InternalBrowser extends BrowserBase {

	TextView headerTitle;

	@Override
	int getLayoutId() {
		return R.layout.internal_browser;
	}

	@Override
	void updateTitle(String title) {
		// An intent title wins: the page title only fills a visible header that is still blank.
		if (headerTitle.getVisibility() == View.VISIBLE && StringUtils.isBlank(headerTitle.getText())
				&& StringUtils.isNotBlank(title))
			headerTitle.setText(title);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();
		headerTitle = (TextView) findViewById(R.id.header_title);
		String title = InternalBrowserLauncher.getTitle(intent);
		headerTitle.setText(StringUtils.isNotBlank(title) ? title : "");
		// INVISIBLE rather than GONE keeps the header's space in the layout.
		headerTitle.setVisibility(InternalBrowserLauncher.isEnableHeaderTitle(intent) ? View.VISIBLE : View.INVISIBLE);
		findViewById(R.id.btn_header_left).setOnClickListener(new ContactDeleteClickListener(this));

		View footer = findViewById(R.id.browser_footer);
		// The footer buttons act on the web view's own history and do nothing at either end of it.
		footer.setVisibility(InternalBrowserLauncher.isEnableFooter(intent) ? View.VISIBLE : View.GONE);
		findViewById(R.id.btn_browser_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (webView.canGoBack())
					webView.goBack();
			}
		});
		findViewById(R.id.btn_browser_forward).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (webView.canGoForward())
					webView.goForward();
			}
		});
		findViewById(R.id.btn_browser_refresh).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				webView.reload();
			}
		});

		WebSettings settings = webView.getSettings();
		boolean scale = InternalBrowserLauncher.isScale(intent);
		// One flag switches wide viewport, overview mode and zoom controls together.
		settings.setUseWideViewPort(scale);
		settings.setLoadWithOverviewMode(scale);
		settings.setBuiltInZoomControls(scale);
		// CookieManager is shared by the whole process, so this choice also applies to the app's
		// other web views.
		CookieManager.getInstance().setAcceptCookie(InternalBrowserLauncher.isEnableCookie(intent));
		webView.setWebViewClient(new BrowserWebViewClient(this));

		String url = InternalBrowserLauncher.getUrl(intent);
		if (StringUtils.isNotBlank(url) && !url.startsWith("http"))
			url = "http://" + url;
		// The application's extras go along as extra request headers.
		webView.loadUrl(url, ((ZhiyueApplication) getApplication()).getExtras());
		// Set at creation, so any way of closing returns RESULT_OK to a caller waiting for the
		// result.
		setResult(RESULT_OK);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back first steps through page history; only when there is none does the activity handle
		// it.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN && webView.canGoBack()) {
			webView.goBack();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
