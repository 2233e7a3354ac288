/*
 * Reads each option from the intent through ScoreMallLauncher, sets up the header and the web
 * view, and loads the URL unchanged. updateTitle lets a loaded page fill an empty header title.
 * onKeyDown steps back through page history before leaving.
 */
package com.dormevio.zhiyue.android.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.CookieManager;
import android.widget.TextView;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.ZhiyueApplication;
import com.dormevio.zhiyue.android.utils.StringUtils;
import com.dormevio.zhiyue.android.view.activity.launcher.ScoreMallLauncher;

/**
 * The score mall's web pages, opened through ScoreMallLauncher: the header shows only when the
 * intent asks for it, in the header colour it gives.
 */
public class ScoreMallBorwser extends BrowserBase {

	TextView headerTitle;

	@Override
	int getLayoutId() {
		return R.layout.simple_browser;
	}

	@Override
	void updateTitle(String title) {
		// No visibility check: the page title fills a blank title even when the header is hidden.
		if (StringUtils.isNotBlank(title) && StringUtils.isBlank(headerTitle.getText()))
			headerTitle.setText(title);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();
		View header = findViewById(R.id.header);
		header.setVisibility(ScoreMallLauncher.isNeedTitle(intent) ? View.VISIBLE : View.GONE);
		int color = ScoreMallLauncher.getHeaderBackColor(intent);
		// 0 means no colour was given, so the layout's background stays.
		if (color != 0)
			header.setBackgroundColor(color);
		headerTitle = (TextView) findViewById(R.id.header_title);
		String title = ScoreMallLauncher.getTitle(intent);
		headerTitle.setText(StringUtils.isNotBlank(title) ? title : "");
		headerTitle.setVisibility(View.VISIBLE);
		findViewById(R.id.btn_header_left).setOnClickListener(new ContactDeleteClickListener(this));

		boolean scale = ScoreMallLauncher.isScale(intent);
		// Wide viewport and overview mode follow the scale flag; zoom controls are not touched
		// here.
		webView.getSettings().setUseWideViewPort(scale);
		webView.getSettings().setLoadWithOverviewMode(scale);
		// Process-wide cookie setting, shared with the app's other web views.
		CookieManager.getInstance().setAcceptCookie(ScoreMallLauncher.isEnableCookie(intent));
		webView.setWebViewClient(new BrowserWebViewClient(this));
		// The URL is used as given, with no scheme added.
		webView.loadUrl(ScoreMallLauncher.getUrl(intent), ((ZhiyueApplication) getApplication()).getExtras());
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back goes through page history first; only when there is none does the activity handle
		// it.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN && webView.canGoBack()) {
			webView.goBack();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
