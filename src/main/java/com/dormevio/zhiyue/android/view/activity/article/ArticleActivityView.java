/*
 * Base activity for article pages. onCreate first looks for a card in ZhiyueBundle under the
 * EXTRA_ATOM key. If no card is found, it loads the article by its item id, and then either builds
 * the page or hands category-7 articles to ArticleForumNewActivity. onCreateContent builds the
 * content view, its WebView client and the helper objects, and setHeaderView then moves the
 * content list into the header that the subclass inflates. The inner classes share cachedArticle
 * and the activity's WebView, and a successful login returns here through handleActivityResult,
 * which repeats the action the user was trying.
 */
package com.dormevio.zhiyue.android.view.activity.article;

import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.model.ZhiyueBundle;
import com.dormevio.zhiyue.android.model.meta.article.Article;
import com.dormevio.zhiyue.android.model.meta.card.CardMetaAtom;
import com.dormevio.zhiyue.android.model.transform.ArticleImageUrlBuilder;
import com.dormevio.zhiyue.android.utils.ArticleDataLoader;
import com.dormevio.zhiyue.android.utils.ArticleLauncher;
import com.dormevio.zhiyue.android.utils.StringUtils;
import com.dormevio.zhiyue.android.utils.share.ShareItemBuilder;
import com.dormevio.zhiyue.android.view.activity.article.likeview.LikeListDialog;
import com.dormevio.zhiyue.android.view.activity.article.likeview.LikeView;
import com.dormevio.zhiyue.android.view.activity.launcher.ImageBrowserLauncher;
import com.dormevio.zhiyue.android.view.activity.launcher.OtherUserLauncher;
import com.dormevio.zhiyue.android.view.task.ActionMessageTask;
import com.dormevio.zhiyue.android.view.task.ArticleLoader;
import com.dormevio.zhiyue.android.view.task.ReportTask;
import com.dormevio.zhiyue.android.view.widget.DialogUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * 帖子页的基类。intent 带卡片（atom）时直接建页面；只带 ITEM_ID 时先载入文章再建。
 * 子类在 onCreateImpl / onCreateContent 中 setContentView，再用 addHeaderView / setHeaderView 把正文放进列表头部
 */
public abstract class ArticleActivityView extends ArticleActivityBase {

	/** 评论列表的宿主 */
	public interface ForumListener {
	}

	/** 登录后重做的动作（onActivityResult 的请求码） */
	static final int REQUEST_LOGIN_LIKE = 1;
	/**
	 * Request code used by ArticleLoginListener; on a successful return, handleActivityResult
	 * opens the user stored in orderId.
	 */
	static final int REQUEST_LOGIN_LINK = 3;

	/**
	 * Same instance as the inherited articleView field; onCreateContent assigns both together.
	 */
	public ArticleView contentView;
	ArticleService commentService;
	ArticleOpener commentsLoader;
	/**
	 * imageUrls and imageFetcher both point to the application's shared article transform.
	 */
	ArticleImageUrlBuilder imageUrls;
	ArticleImageUrlBuilder imageFetcher;
	ShareItemBuilder shareItemBuilder;
	ArticleDataLoader articleLoader;
	/**
	 * URLs offered to the image browser by JsBridge.openImageUrl; when null, only the clicked
	 * image is passed.
	 */
	Set<String> imageUrlSet;
	/** 文章里需要登录的链接所指的用户 */
	String orderId;
	/**
	 * Read by finish() to decide whether to return result code 2.
	 */
	boolean blocked;
	TextView titleView;
	/**
	 * Filled by the initial load by id and by every ArticleService load that returns a non-null
	 * article.
	 */
	Article cachedArticle;

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The atom extra is a long key into ZhiyueBundle; -1 is used as the key when the extra is
		// missing.
		Object atom = ZhiyueBundle.getInstance().peek(getIntent().getLongExtra(ArticleLauncher.EXTRA_ATOM, -1));
		final String articleId = getIntent().getStringExtra(ArticleLauncher.EXTRA_ITEM_ID);
		// A bundled card wins over the item id. The page is also built at once when there is no id
		// to load by.
		if (atom instanceof CardMetaAtom || StringUtils.isBlank(articleId)) {
			articleData = (CardMetaAtom) atom;
			onCreateImpl(savedInstanceState);
			return;
		}
		// Placeholder layout until the article arrives; the subclass's setContentView inside
		// onCreateImpl later replaces it.
		setContentView(R.layout.article_loading);
		new ArticleLoader(zhiyueModel, articleId).setCallback(new ArticleLoader.ActionCallback<Article>() {
			@Override
			public void onBegin() {
			}

			@Override
			public void handle(Exception e, Article article, int what) {
				// The load is asynchronous, so the result is dropped if the user left the page in
				// the meantime.
				if (isFinishing()) {
					return;
				}
				// A null article covers both a failed request and an empty reply; e is not
				// inspected.
				if (article == null) {
					showErrorMessage(R.string.error_article_data);
					return;
				}
				// Wraps the fetched article as a card so the rest of the page reads it through
				// articleData, just as it reads a bundled card.
				CardMetaAtom loaded = new CardMetaAtom(articleId, article, null, null);
				// Category-7 articles open in ArticleForumNewActivity, and this page closes. The
				// instanceof check stops that activity from redirecting to itself again and again.
				if (article.getCat() == 7 && !(ArticleActivityView.this instanceof ArticleForumNewActivity)) {
					startActivity(ArticleForumNewActivity.newIntent(getActivity(), articleId, loaded));
					finish();
					return;
				}
				// Cached before onCreateImpl, so a later ArticleService.load without refresh can
				// answer without a second request.
				cachedArticle = article;
				articleData = loaded;
				onCreateImpl(savedInstanceState);
			}
		}).execute();
	}

	protected void onCreateImpl(Bundle savedInstanceState) {
		// Default hook that only builds the content; subclasses add their own layout around it.
		onCreateContent(savedInstanceState);
	}

	/** 正文视图与各个载入器；之后子类再 setContentView */
	protected void onCreateContent(Bundle savedInstanceState) {
		contentView = articleView = new ArticleView();
		// ArticleViewCallback's constructor registers the JS bridge on contentView.webView, so
		// contentView must already be assigned at this point.
		contentView.webView.setWebViewClient(new ArticleWebViewClient(new ArticleViewCallback(this), this));
		commentService = new ArticleService();
		commentsLoader = new ArticleOpener();
		imageUrls = imageFetcher = zhiyueApplication.getArticleTransform();
		shareItemBuilder = new ShareItemBuilder(this);
		// The launch source read from the intent is passed to the data loader.
		articleLoader = new ArticleDataLoader(this, ArticleLauncher.getLaunchSource(getIntent()));
	}

	/** 正文放进头部的 lay_article_content 中；头部的标题、页面的字号按钮一并接上 */
	public void setHeaderView(View header) {
		// A view can have only one parent, so the content list is first detached from any earlier
		// header; this lets setHeaderView be called more than once.
		if (contentView.contentList.getParent() != null) {
			((ViewGroup) contentView.contentList.getParent()).removeView(contentView.contentList);
		}
		((ViewGroup) header.findViewById(R.id.lay_article_content)).addView(contentView.contentList);
		// Left null when the header has no view with that id.
		titleView = (TextView) header.findViewById(R.id.article_title_field);
		// The font button is looked up in the activity layout, not in the header, and may be
		// absent.
		View font = findViewById(R.id.header_font);
		if (font != null) {
			font.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					showFontSizeDialog();
				}
			});
		}
	}

	public void addHeaderView(View header) {
		setHeaderView(header);
	}

	public void setHeaderTitle(String title) {
		TextView header = (TextView) findViewById(R.id.header_title);
		if (header != null) {
			header.setText(title);
		}
	}

	/** 评论区上方的状态文字，空时隐藏 */
	public void setCommentState(String state) {
		TextView view = (TextView) findViewById(R.id.tv_comment_state);
		if (view != null) {
			view.setText(state);
			view.setVisibility(StringUtils.isBlank(state) ? View.GONE : View.VISIBLE);
		}
	}

	public void setLoadingEnabled(boolean enabled) {
		loadingEnabled = enabled;
		// enabled is only stored; the content view's loading state is switched off whether enabled
		// is true or false.
		contentView.setLoading(false);
	}

	public void setProgressVisible(boolean visible) {
		setLoadingEnabled(visible);
	}

	public Article getArticle() {
		// Needs articleData, which is set just before onCreateImpl runs.
		return articleData.getArticle();
	}

	/** 最近一次从服务器载入的文章，没有时为 null */
	public Article getCachedArticle() {
		return cachedArticle;
	}

	protected abstract LikeView getLikeView();

	public abstract void showLikeList(LikeListDialog.LikeListListener listener);

	/**
	 * The base class starts at the first image.
	 */
	protected int getDefaultImageIndex() {
		return 0;
	}

	/** 举报文章（先确认），结果交给 callback */
	public void sendReport(final String itemId, String title, final ActionMessageTask.ConfirmListener callback) {
		// A blank title is shown as empty text. ReportTask starts only from the confirm button's
		// listener.
		DialogUtils.show(this, getLayoutInflater(), getString(R.string.article_report_title),
				StringUtils.isBlank(title) ? "" : title, getString(R.string.article_report_ok), true,
				new DialogUtils.DialogClickListener() {
					@Override
					public void onClick(View v) {
						// The task receives the item id, the fixed value 3 and the model, and
						// reports to the caller's callback.
						new ReportTask(getActivity(), itemId, 3, zhiyueModel).setCallback(callback).execute();
					}
				});
	}

	public void informArticle(String itemId, String title, ActionMessageTask.ConfirmListener callback) {
		sendReport(itemId, title, callback);
	}

	/** 登录页返回（1 为登录成功）后重做登录前的动作 */
	public void handleActivityResult(int requestCode, int resultCode, Intent data, Article article) {
		// Any other result code, or a null article, leaves the pending action undone.
		if (resultCode != 1 || article == null) {
			return;
		}
		// A like is repeated by clicking the like view itself, so the same handler runs as for a
		// tap. A link is repeated only when an orderId was stored.
		if (requestCode == REQUEST_LOGIN_LIKE && getLikeView() != null) {
			getLikeView().performClick();
		} else if (requestCode == REQUEST_LOGIN_LINK && StringUtils.isNotBlank(orderId)) {
			OtherUserLauncher.startOtherUserById(this, orderId, false);
		}
	}

	public void handleFollowResult(int requestCode, int resultCode, Intent data, Article article) {
		handleActivityResult(requestCode, resultCode, data, article);
	}

	/** 对话框所在的文章页（对话框的 context 包着它） */
	static ArticleActivityView owner(Dialog dialog) {
		Context context = dialog.getContext();
		// Peels off ContextWrapper layers, such as a theme wrapper around the activity, until it
		// reaches the article activity or a context that is not a wrapper.
		while (!(context instanceof ArticleActivityView) && context instanceof ContextWrapper) {
			context = ((ContextWrapper) context).getBaseContext();
		}
		return (ArticleActivityView) context;
	}

	/** 从 start 起到末尾标成红色，如 "赞(12)" 中的 "(12)" */
	public CharSequence highlightCount(String text, int start) {
		SpannableString span = new SpannableString(text);
		// A start outside the text leaves it unstyled, for example -1 from a failed indexOf. For
		// "赞(12)" (length 5), start 1 colours characters 1 to 5, which are "(12)".
		if (start >= 0 && start < text.length()) {
			span.setSpan(new ForegroundColorSpan(Color.RED), start, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
		return span;
	}

	/** 被屏蔽的帖子按删除返回，列表去掉它 */
	@Override
	public void finish() {
		// setResult must come before super.finish for the result to reach the caller.
		if (blocked) {
			setResult(2);
		}
		super.finish();
	}

	/**
	 * 载入整篇文章；结果的 what 为评论顺序（0 最新在前，1 默认）
	 */
	class ArticleService {
		/**
		 * what in the callback is always replaced by order, so the caller can tell which comment
		 * order it asked for.
		 */
		void load(String itemId, boolean refresh, final int order, final ArticleLoader.ActionCallback<Article> callback) {
			if (!refresh && cachedArticle != null) {
				// Answered synchronously on the caller's thread, without an onBegin call.
				callback.handle(null, cachedArticle, order);
				return;
			}
			new ArticleLoader(zhiyueModel, itemId).setCallback(new ArticleLoader.ActionCallback<Article>() {
				@Override
				public void onBegin() {
					callback.onBegin();
				}

				@Override
				public void handle(Exception e, Article article, int what) {
					if (article != null) {
						// A failed load keeps the previous cached article.
						cachedArticle = article;
					}
					callback.handle(e, article, order);
				}
			}).execute();
		}
	}

	/**
	 * 打开文章里链到的另一篇文章或帖子（type 0 文章、1 帖子，同样按 id 打开）
	 */
	class ArticleOpener {
		void load(String id, boolean showInput, int launchSource, int type) {
			// type is not read; the id, showInput and launchSource go to ArticleLauncher.
			new ArticleLauncher(getActivity()).openArticle(id, showInput, launchSource);
		}
	}

	/**
	 * 正文 WebView 的脚本：字号、图片点击
	 */
	static class ArticleViewCallback {
		final ArticleActivityView activity;
		final JsBridge jsBridge;

		ArticleViewCallback(ArticleActivityView activity) {
			this.activity = activity;
			// The bridge is an inner instance of the activity so its calls can reach the
			// activity's state. Page scripts see it as window.zhiyue, the name the script in
			// markImages calls.
			this.jsBridge = activity.new JsBridge();
			activity.contentView.webView.addJavascriptInterface(jsBridge, "zhiyue");
		}

		String textSizeScript(WebSettings.TextSize size) {
			// SMALLER gives 90, LARGER gives 125, and anything else gives 100. For example, LARGER
			// produces javascript:document.body.style.fontSize='125%';.
			int percent = size == WebSettings.TextSize.SMALLER ? 90 : size == WebSettings.TextSize.LARGER ? 125 : 100;
			return "javascript:document.body.style.fontSize='" + percent + "%';";
		}

		void injectTextSize(WebView view, String script) {
			// Loading a javascript: URL runs the script in the current page instead of navigating
			// away.
			view.loadUrl(script);
		}

		/** 正文图片点开时交给 jsBridge */
		void markImages(List<String> imageUrls) {
			// Binds a click handler to every img present when the script runs, so it belongs after
			// the page has loaded; images added later get no handler. Each click passes the
			// image's src to the bridge and returns false to cancel the default action.
			activity.contentView.webView.loadUrl("javascript:(function(){var s=document.getElementsByTagName('img');"
					+ "for(var i=0;i<s.length;i++){s[i].onclick=function(){window.zhiyue.openImageUrl(this.src);return false;};}})();");
		}
	}

	/** 正文脚本回调 */
	class JsBridge {
		/**
		 * Without this annotation, page scripts cannot see the method on API 17 and above.
		 */
		@JavascriptInterface
		public void openImageUrl(final String url) {
			// Bridge calls arrive on a WebView background thread, so the work moves to the UI
			// thread before another activity is started.
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					// The list follows the set's iteration order. A URL not in the set is put
					// first, so with the set {a, b} and a click on c, the list is [c, a, b] and
					// the start index is 0.
					List<String> urls = imageUrlSet != null ? new ArrayList<String>(imageUrlSet) : new ArrayList<String>();
					if (!urls.contains(url)) {
						urls.add(0, url);
					}
					ImageBrowserLauncher.launch(getActivity(), urls, urls.indexOf(url), "", "", "", false,
							getResources().getDisplayMetrics().widthPixels);
				}
			});
		}
	}
}
