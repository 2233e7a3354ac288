/*
 * Builds and starts intents that open the article page, and reads the page's options back from an
 * incoming intent using the same extra keys. The target activity depends on the article's
 * category, and only launches that pass an Article can reach the category 7 page; launches by id
 * alone always get ArticleForumActivity. Card launches store the card in ZhiyueBundle and send its
 * key, while the other launches send ids. Instance methods add the new-task flag when it is
 * needed, and the static card launches start from the given Activity.
 */
package com.dormevio.zhiyue.android.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.dormevio.zhiyue.android.model.ZhiyueBundle;
import com.dormevio.zhiyue.android.model.meta.article.Article;
import com.dormevio.zhiyue.android.model.meta.card.CardLink;
import com.dormevio.zhiyue.android.model.meta.card.CardMetaAtom;
import com.dormevio.zhiyue.android.view.activity.article.ArticleForumActivity;
import com.dormevio.zhiyue.android.view.activity.article.ArticleForumNewActivity;

/**
 * 打开文章页。intent 里 ITEM_ID 为文章 id，atom 为 ZhiyueBundle 中卡片的 key（与
 * ArticleForumNewActivity.newIntent 相同）；其余为下面读取的开关。抢红包文章（cat 7）用
 * ArticleForumNewActivity，其余用 ArticleForumActivity
 */
public class ArticleLauncher {
	public static final String EXTRA_ITEM_ID = "ITEM_ID";
	public static final String EXTRA_ATOM = "atom";
	public static final String EXTRA_TIID = "TIID";
	public static final String EXTRA_TABLOID_ITEM_ID = "TABLOID_ITEM_ID";
	public static final String EXTRA_TITLE = "TITLE";
	public static final String EXTRA_LIKEABLE = "LIKEABLE";
	public static final String EXTRA_SHARE = "SHARE";
	public static final String EXTRA_HREF = "HREF";
	public static final String EXTRA_CMT = "CMT";
	public static final String EXTRA_ACTION = "ACTION";
	public static final String EXTRA_OPEN_MODE = "OPEN_MODE";
	public static final String EXTRA_TAB_INDEX = "TAB_INDEX";
	public static final String EXTRA_FLOOR = "FLOOR";
	public static final String EXTRA_SHOW_INPUT = "SHOW_INPUT";
	public static final String EXTRA_AUTO_SHOW = "AUTO_SHOW";
	public static final String EXTRA_FROM_STAGE = "FROM_STAGE";
	public static final String EXTRA_LAUNCH_SOURCE = "LAUNCH_SOURCE";

	/** 文章页的打开方式，由频道模板决定 */
	public enum ArticleOpenMode {
		NORMAL, FORUM, SECOND_HAND;

		/**
		 * A null show type and any type not listed map to NORMAL, while COMMUNITY, FORUM and
		 * TRADE_FORUM all map to FORUM.
		 */
		public static ArticleOpenMode fromShowType(CardLink.ShowType showType) {
			if (showType == null) {
				return NORMAL;
			}
			switch (showType) {
				case COMMUNITY:
				case FORUM:
				case TRADE_FORUM:
					return FORUM;
				case SECOND_HAND:
					return SECOND_HAND;
				default:
					return NORMAL;
			}
		}
	}

	final Context context;
	final boolean newTask;

	public ArticleLauncher(Activity activity) {
		this(activity, false);
	}

	/** newTask：从非 Activity 的 context 打开时为 true */
	public ArticleLauncher(Context context, boolean newTask) {
		this.context = context;
		// A context that is not an Activity forces the new-task flag even when false is passed,
		// because Android requires that flag to start an activity from such a context.
		this.newTask = newTask || !(context instanceof Activity);
	}

	private static Intent intent(Context context, String articleId, Article article) {
		// For example, an article with cat 7 opens ArticleForumNewActivity, while a null article,
		// as the id-only launches pass, gives ArticleForumActivity.
		Class<?> c = article != null && article.getCat() == 7 ? ArticleForumNewActivity.class
				: ArticleForumActivity.class;
		return new Intent(context, c).putExtra(EXTRA_ITEM_ID, articleId);
	}

	private void start(Intent intent) {
		if (newTask) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		context.startActivity(intent);
	}

	/** 按 id 打开，文章由文章页自己载入 */
	public void openArticle(String articleId) {
		openArticle(articleId, false, 0);
	}

	public void openArticle(String articleId, boolean showInput, int launchSource) {
		// A blank id is ignored: no page opens and the caller gets no signal.
		if (StringUtils.isBlank(articleId)) {
			return;
		}
		start(intent(context, articleId, null).putExtra(EXTRA_SHOW_INPUT, showInput)
				.putExtra(EXTRA_LAUNCH_SOURCE, launchSource));
	}

	public void launch(String articleId, boolean showInput, int launchSource) {
		openArticle(articleId, showInput, launchSource);
	}

	/** 推送里的文章：tiid 为帖子条目 id，aid 为文章 id */
	public void openArticleByTiid(String tiid, String aid) {
		// This push entry sends launch source 1, while getLaunchSource returns 0 when no source
		// was put.
		start(intent(context, aid, null).putExtra(EXTRA_TIID, tiid).putExtra(EXTRA_LAUNCH_SOURCE, 1));
	}

	public void openTabloidArticle(String tabloidItemId, String articleId) {
		// No launch source is put here, so the page reads the default 0.
		start(intent(context, articleId, null).putExtra(EXTRA_TABLOID_ITEM_ID, tabloidItemId));
	}

	public static boolean launch(Activity activity, String title, CardMetaAtom atom, boolean likeable, boolean share,
			boolean href, boolean cmt, boolean autoShow, ArticleOpenMode openMode, int action) {
		// The longer overload takes action before openMode, so the arguments are reordered here,
		// with fromStage set to false and the tab index to 0.
		return launch(activity, title, atom, likeable, share, href, cmt, autoShow, false, action, openMode, 0);
	}

	/** 打开卡片中的文章；卡片没有文章时返回 false */
	public static boolean launch(Activity activity, String title, CardMetaAtom atom, boolean likeable, boolean share,
			boolean href, boolean cmt, boolean autoShow, boolean fromStage, int action, ArticleOpenMode openMode,
			int tabIndex) {
		// Returns false without starting anything when the card, its article or the article id is
		// missing or blank.
		if (atom == null || atom.getArticle() == null || StringUtils.isBlank(atom.getArticle().getId())) {
			return false;
		}
		// Only the key returned by ZhiyueBundle.put travels in the intent, not the card itself.
		// The open mode is sent as its enum name, with null sent as NORMAL.
		Intent intent = intent(activity, atom.getArticle().getId(), atom.getArticle())
				.putExtra(EXTRA_ATOM, ZhiyueBundle.getInstance().put(atom))
				.putExtra(EXTRA_TITLE, title).putExtra(EXTRA_LIKEABLE, likeable).putExtra(EXTRA_SHARE, share)
				.putExtra(EXTRA_HREF, href).putExtra(EXTRA_CMT, cmt).putExtra(EXTRA_AUTO_SHOW, autoShow)
				.putExtra(EXTRA_FROM_STAGE, fromStage).putExtra(EXTRA_ACTION, action)
				.putExtra(EXTRA_OPEN_MODE, (openMode == null ? ArticleOpenMode.NORMAL : openMode).name())
				.putExtra(EXTRA_TAB_INDEX, tabIndex);
		// Started from the given Activity, so no new-task flag is added.
		activity.startActivity(intent);
		return true;
	}

	/** 首页横幅、宫格里的文章；clipId 为文章所在栏目（文章页从文章本身读取） */
	public static boolean openArticle(Activity activity, String title, CardMetaAtom atom, boolean likeable,
			boolean share, boolean href, boolean cmt, boolean autoShow, String clipId, int action) {
		// The mode is fixed to NORMAL and clipId is not passed on.
		return launch(activity, title, atom, likeable, share, href, cmt, autoShow, ArticleOpenMode.NORMAL, action);
	}

	/** 要跳到的评论楼层，没有时为 null */
	public static String getFloor(Intent intent) {
		return intent.getStringExtra(EXTRA_FLOOR);
	}

	public static boolean shouldShowInput(Intent intent) {
		// Defaults to false, and card launches never put this extra, so they open without the
		// input shown.
		return intent.getBooleanExtra(EXTRA_SHOW_INPUT, false);
	}

	public static boolean isAutoShow(Intent intent) {
		return intent.getBooleanExtra(EXTRA_AUTO_SHOW, false);
	}

	public static boolean isFromStage(Intent intent) {
		// Only the longest static launch puts this flag; every other launch reads false.
		return intent.getBooleanExtra(EXTRA_FROM_STAGE, false);
	}

	public static int getLaunchSource(Intent intent) {
		// 0 when the intent carries no source, as with openTabloidArticle and the static card
		// launches.
		return intent.getIntExtra(EXTRA_LAUNCH_SOURCE, 0);
	}
}
