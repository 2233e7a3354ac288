/*
 * Holds the page-level collaborators a card list needs and opens a tapped card as an article.
 * openCard reads the article's flags and takes an open mode from the list's show type. For NORMAL
 * mode it refines that mode from the template of the clip the article belongs to, then hands
 * everything to ArticleLauncher. A missing card or article, or a failed launch, shows the
 * article-data error toast. Previous and next navigation are passed straight to the supplied
 * PageNavigator.
 */
package com.dormevio.zhiyue.android.view.activity.main;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.ZhiyueApplication;
import com.dormevio.zhiyue.android.system.SystemManagers;
import com.dormevio.zhiyue.android.model.ZhiyueModel;
import com.dormevio.zhiyue.android.model.meta.card.CardLink;
import com.dormevio.zhiyue.android.model.meta.card.CardMetaAtom;
import com.dormevio.zhiyue.android.model.meta.clip.ClipMeta;
import com.dormevio.zhiyue.android.model.meta.clip.ClipMetaList;
import com.dormevio.zhiyue.android.utils.ToastUtils;
import com.dormevio.zhiyue.android.utils.StringUtils;
import com.dormevio.zhiyue.android.utils.bitmap.BitmapLoader2;
import com.dormevio.zhiyue.android.utils.ArticleLauncher;
import com.dormevio.zhiyue.android.view.navigation.NavigationContext;

public class CardOpener {

	public final Context context;
	final ZhiyueApplication zhiyueApplication;
	final BitmapLoader2 bitmapLoader;
	final ZhiyueModel zhiyueModel;
	final Resources resources;
	final LayoutInflater inflater;
	final SystemManagers systemManagers;
	final PageNavigator navigator;
	public final int tabIndex;
	final NavigationContext navigation;

	public CardOpener(Context context, ZhiyueApplication zhiyueApplication, BitmapLoader2 bitmapLoader,
			LayoutInflater inflater, ZhiyueModel zhiyueModel, Resources resources, int tabIndex, NavigationContext navigation,
			PageNavigator navigator) {
		this.context = context;
		this.zhiyueApplication = zhiyueApplication;
		this.bitmapLoader = bitmapLoader;
		this.inflater = inflater;
		this.zhiyueModel = zhiyueModel;
		this.resources = resources;
		this.navigator = navigator;
		// systemManagers is not passed in; it comes from the application's cache store and also
		// supplies getDisplayMetrics.
		this.systemManagers = zhiyueApplication.getCacheStore();
		this.tabIndex = tabIndex;
		this.navigation = navigation;
	}

	public void navigatePrev() {
		navigator.navigatePrev();
	}

	public void navigateNext() {
		navigator.navigateNext();
	}

	public DisplayMetrics getDisplayMetrics() {
		return systemManagers.getDisplayMetrics();
	}

	public SystemManagers getSystemManagers() {
		return systemManagers;
	}

	public Context getContext() {
		return context;
	}

	public ZhiyueApplication getApplication() {
		return zhiyueApplication;
	}

	public BitmapLoader2 getBitmapLoader() {
		return bitmapLoader;
	}

	public LayoutInflater getInflater() {
		return inflater;
	}

	public ZhiyueModel getZhiyueModel() {
		return zhiyueModel;
	}

	public Resources getResources() {
		return resources;
	}

	/**
	 * clipParams must be non-null, since showType and feed are read without a check; context must
	 * be an Activity, because it is cast for every launch.
	 */
	public void openCard(CardMetaAtom cardMeta, ClipListParams clipParams) {
		ZhiyueApplication application = ZhiyueApplication.getInstance();
		if (cardMeta != null && cardMeta.getArticle() != null) {
			// href, cmt and likeable require exactly 1, while share accepts any nonzero value, so
			// a value of 2 makes share true but href false.
			boolean href = cardMeta.getArticle().getHref() == 1 ? true : false;
			boolean share = cardMeta.getArticle().getShare() != 0 ? true : false;
			boolean cmt = cardMeta.getArticle().getCmtAble() == 1 ? true : false;
			boolean likeable = cardMeta.getArticle().getLikeAble() == 1 ? true : false;
			ArticleLauncher.ArticleOpenMode openMode = ArticleLauncher.ArticleOpenMode.fromShowType(clipParams.showType);
			int action = cardMeta.getArticle().getAction();
			if (openMode == ArticleLauncher.ArticleOpenMode.NORMAL) {
				// 按频道模板确定打开方式
				String clipId = cardMeta.getArticle().getClipId();
				// When the article carries no clip id, the id of the card's own clip meta is used
				// instead.
				if (StringUtils.isBlank(clipId) && cardMeta.getClip() != null && cardMeta.getClip().getMeta() != null)
					clipId = cardMeta.getClip().getMeta().getId();
				if (StringUtils.isNotBlank(clipId)) {
					ClipMetaList appClip = application.getModel().getAppClips();
					// If the app has no clip list, or the clip is not in it, the mode stays
					// NORMAL.
					ClipMeta ClipMeta = appClip == null ? null : appClip.getClip(clipId);
					if (ClipMeta != null) {
						// The clip's template, combined with the application's card show type,
						// yields a ShowType that is mapped back to an open mode.
						openMode = ArticleLauncher.ArticleOpenMode.fromShowType(CardLink.ShowType.getType(ClipMeta.getTemplate(),
								application.getCardShowType()));
					}
				}
			}
			// The my-likes feed always passes the list title. Other feeds pass the list title only
			// for non-NORMAL modes and the application's current title otherwise.
			if (clipParams.feed == Feeds.FeedType.MYLIKE_FEED) {
				// launch returning false means the card could not be opened, which surfaces as the
				// article-data error toast.
				if (!ArticleLauncher.launch((Activity) context, clipParams.title, cardMeta, likeable, share, href, cmt,
						true, true, action, openMode, tabIndex)) {
					ToastUtils.show(context, R.string.error_article_data);
				}
			} else {
				if (openMode != ArticleLauncher.ArticleOpenMode.NORMAL) {
					if (!ArticleLauncher.launch((Activity) context, clipParams.title, cardMeta, likeable, share, href, cmt,
							true, true, action, openMode, tabIndex)) {
						ToastUtils.show(context, R.string.error_article_data);
					}
				} else {
					if (!ArticleLauncher.launch((Activity) context, application.getCurrentTitle(), cardMeta, likeable,
							share, href, cmt, true, true, action, openMode, tabIndex)) {
						ToastUtils.show(context, R.string.error_article_data);
					}
				}
			}
		} else {
			ToastUtils.show(context, R.string.error_article_data);
		}
	}

}
