package com.dormevio.zhiyue.android.view.activity;

import android.view.View;

/**
 * Header back button of the browser: back through the visited pages, then close.
 */
class ContactDeleteClickListener implements View.OnClickListener {

	final BrowserBase activity;

	ContactDeleteClickListener(BrowserBase activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (activity.webView.canGoBack())
			activity.webView.goBack();
		else
			activity.finish();
	}
}
