/*
 * Handles the large choice in the font-size dialog. It reports the click to the analytics agent,
 * sets the article view's text size to LARGER, logs a "large" event, and saves the value at index
 * 2 of the font-size array as the stored font size.
 */
package com.dormevio.zhiyue.android.view.activity.article;

import android.content.DialogInterface;
import android.webkit.WebSettings;

import com.dormevio.zhiyue.android.utils.stat.EventLogger;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

class FontSizeLargeListener implements DialogInterface.OnClickListener {
	final ArticleActivityBase activity;

	FontSizeLargeListener(ArticleActivityBase activity) {
		this.activity = activity;
	}

	@Override
	@Instrumented
	public void onClick(DialogInterface dialog, int which) {
		VdsAgent.onClick(this, dialog, which);
		String largeValue = FontSizeDialog.getFontSizeValue(2);
		activity.articleView.setTextSize(WebSettings.TextSize.LARGER);
		EventLogger.logEvent(activity, "large");
		activity.zhiyueApplication.getLocalStore().setFontSize(largeValue);
	}
}
