/*
 * Article screen base. It holds the article card opened and an ArticleView that renders the body
 * in a WebView inside a list header. Text content is turned into HTML by the application's article
 * transform, and HTML content is used as it is. Both are wrapped in a page that fits images to the
 * width. The font size dialog sets the WebView's text size and stores the choice in the local
 * store.
 */
package com.dormevio.zhiyue.android.view.activity.article;

import android.content.DialogInterface;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.model.meta.article.Article;
import com.dormevio.zhiyue.android.model.meta.article.ArticleContent;
import com.dormevio.zhiyue.android.model.meta.card.CardMetaAtom;
import com.dormevio.zhiyue.android.utils.ToastUtils;
import com.dormevio.zhiyue.android.utils.stat.EventLogger;

import java.util.ArrayList;

/**
 * 文章页：articleData 为打开的文章（卡片），articleView 显示正文（WebView）
 */
public class ArticleActivityBase extends ArticleActivityFrame {

	CardMetaAtom articleData;
	ArticleView articleView;
	/**
	 * When false, the progress view stays hidden even while a page loads.
	 */
	boolean loadingEnabled = true;

	/**
	 * 正文：contentList 中的 WebView 与载入进度
	 */
	public class ArticleView {
		public final LinearLayout contentList;
		public final WebView webView;
		final View progress;

		/**
		 * Uses the screen's inflater and zhiyueApplication, so both must be set before an
		 * ArticleView is built.
		 */
		ArticleView() {
			contentList = (LinearLayout) inflater.inflate(R.layout.article_content, null);
			webView = (WebView) contentList.findViewById(R.id.article_web);
			progress = contentList.findViewById(R.id.article_progress);
			// JavaScript is turned on, and the text size starts from the application's stored
			// value.
			webView.getSettings().setJavaScriptEnabled(true);
			webView.getSettings().setTextSize(zhiyueApplication.getTextSize());
		}

		public void setLoading(boolean loading) {
			progress.setVisibility(loading && loadingEnabled ? View.VISIBLE : View.GONE);
		}

		/** 段落按 ArticleContentTransform 转成 HTML，HTML 正文原样显示 */
		public void showArticle(Article article, ArticleContent content) {
			String body = "";
			// A null content gives an empty body and still loads the page frame.
			if (content != null && content.getType() == ArticleContent.Type.HTML) {
				body = content.getHtml();
			} else if (content != null) {
				float density = getResources().getDisplayMetrics().density;
				// The width is in density-independent pixels, less 20. For example, 1080 px at
				// density 3 gives 360 - 20 = 340.
				float width = getResources().getDisplayMetrics().widthPixels / density - 20;
				body = zhiyueApplication.getArticleTransform().toHtml(content.getParagraphs(), content.getImages(),
						new ArrayList<String>(), width);
			}
			String html = "<html><head><meta name=\"viewport\" content=\"width=device-width\"/>"
					+ "<style>img{max-width:100%;height:auto}</style></head><body>" + (body == null ? "" : body)
					+ "</body></html>";
			// Progress shows until onPageReady() hides it.
			setLoading(true);
			webView.loadDataWithBaseURL(null, html, "text/html", "utf-8", null);
		}

		public void setContent(Article article, ArticleContent content) {
			showArticle(article, content);
		}

		public void bind(Article article, ArticleContent content) {
			showArticle(article, content);
		}

		public void setTextSize(WebSettings.TextSize size) {
			webView.getSettings().setTextSize(size);
		}

		/** 页面载入完成 */
		public void onPageReady(WebView view) {
			setLoading(false);
		}

		/** 正文所在的整个页面（列表头部）中查找 */
		public View findViewById(int id) {
			// Searches from the root view, so views outside contentList on the same page are found
			// too.
			return contentList.getRootView().findViewById(id);
		}
	}

	public void showMessage(int resId) {
		ToastUtils.showToast(this, resId);
	}

	public void notice(String text) {
		ToastUtils.showToast(this, text);
	}

	protected void showErrorMessage(int resId) {
		ToastUtils.showToast(this, resId);
	}

	/** 字号：小、标准、大 */
	public void showFontSizeDialog() {
		// The values must be set up before the dialog and indexOfFontSize() use them.
		FontSizeDialog.initFontSizeValues(this);
		new FontSizeDialog.Builder(this)
				.setSmallListener(new FontSizeChoice(0, WebSettings.TextSize.SMALLER, "small"))
				.setNormalListener(new FontSizeChoice(1, WebSettings.TextSize.NORMAL, "normal"))
				.setLargeListener(new FontSizeLargeListener(this))
				.setSelected(FontSizeDialog.indexOfFontSize(zhiyueApplication.getLocalStore().getFontSize()))
				.build().show();
	}

	class FontSizeChoice implements DialogInterface.OnClickListener {
		final int index;
		final WebSettings.TextSize size;
		final String event;

		FontSizeChoice(int index, WebSettings.TextSize size, String event) {
			this.index = index;
			this.size = size;
			this.event = event;
		}

		@Override
		public void onClick(DialogInterface dialog, int which) {
			articleView.setTextSize(size);
			EventLogger.logEvent(ArticleActivityBase.this, event);
			// The index maps to the stored size value, so the choice persists for later pages; the
			// event name is logged for each choice.
			zhiyueApplication.getLocalStore().setFontSize(FontSizeDialog.getFontSizeValue(index));
		}
	}
}
