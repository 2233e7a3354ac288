/*
 * Switches the fixed-navigation home between its tabs. switchTo sends tabs with no in-home page to
 * open, which starts another screen or navigation action. Page tabs get a NavPage from the pages
 * map, created and added to the content frame on first use, and only the current one is visible.
 * Pages are keyed by pageKey, so the column tabs share one main page. The activity forwards its
 * lifecycle, key, result and state calls, which go to the current page or to every page.
 */
package com.dormevio.zhiyue.android.view.activity.fixnav;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import com.dormevio.zhiyue.android.AppParams;
import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.ZhiyueApplication;
import com.dormevio.zhiyue.android.model.meta.clip.ClipMeta;
import com.dormevio.zhiyue.android.utils.LayoutConstants;
import com.dormevio.zhiyue.android.view.activity.article.topic.TopicMainActivity;
import com.dormevio.zhiyue.android.view.activity.community.CommunityActivity;
import com.dormevio.zhiyue.android.view.activity.fixnav.more.MoreController;
import com.dormevio.zhiyue.android.view.activity.helpers.NavPage;
import com.dormevio.zhiyue.android.view.activity.main.ClipListParams;
import com.dormevio.zhiyue.android.view.activity.vip.VipCenterActivity;
import com.dormevio.zhiyue.android.view.activity.vip.VipLoginActivity;
import com.dormevio.zhiyue.android.view.navigation.action.NavigationHandlerImpl;
import com.dormevio.zhiyue.android.view.navigation.clip.ActivityNavigationContext;

import java.util.EnumMap;
import java.util.List;
import java.util.Map;

/**
 * Drives the pages of the fixed-navigation home. The column tabs (main, article, square, liked,
 * private) share one main frame that shows the tab's column (a district app's square shows the
 * district menu); "more" has its page; the other tabs open their own screens and act on the clip
 * they are for.
 */
public class FixNavController {

	final Activity activity;
	/**
	 * Params of the home column, returned by getMainParams until the main page has its own feed
	 * params.
	 */
	final ClipListParams mainParams;
	/**
	 * The constructor trims this to the first maxFixClips clips, and findClip searches only these.
	 */
	final List<ClipMeta> fixClips;
	final FixNavFooter footer;
	final ViewGroup content;
	final NavigationHandlerImpl navigation;
	/**
	 * Holds at most one page per key, and the keys can only be MAIN, MORE and, for district apps,
	 * SQUARE.
	 */
	final Map<FixNavFooter.NavType, NavPage> pages = new EnumMap<FixNavFooter.NavType, NavPage>(
			FixNavFooter.NavType.class);
	final boolean district;
	/**
	 * Created lazily by getMoreController; the same instance becomes the MORE page.
	 */
	MoreController more;
	NavPage currentPage;

	public FixNavController(Activity activity, ClipListParams mainParams, List<ClipMeta> fixClips,
			FixNavFooter footer, int maxFixClips) {
		this.activity = activity;
		this.mainParams = mainParams;
		this.fixClips = fixClips.size() > maxFixClips ? fixClips.subList(0, maxFixClips) : fixClips;
		this.footer = footer;
		this.content = (ViewGroup) activity.findViewById(R.id.nav_fix_content);
		this.navigation = new NavigationHandlerImpl(activity, new ActivityNavigationContext(activity));
		// True when getHnavType equals the DISTRICT ordinal; this decides whether the square tab
		// gets its own page.
		this.district = ((ZhiyueApplication) activity.getApplication()).getHnavType()
				== AppParams.HnavType.DISTRICT.ordinal();
	}

	/**
	 * Tabs drawn in the home itself; the others open a screen of their own.
	 */
	static boolean isPageTab(FixNavFooter.NavType type) {
		switch (type) {
			case MAIN:
			case ARTICLE:
			case SQUARE:
			case MYLIKE:
			case PRIVATED:
			case MORE:
				return true;
			default:
				return false;
		}
	}

	/**
	 * The page a tab shows: more, the district menu for a district app's square, else the main
	 * frame.
	 */
	final FixNavFooter.NavType pageKey(FixNavFooter.NavType type) {
		// && binds tighter than ||, so MORE always keeps its key and SQUARE keeps it only in a
		// district app. Example: SQUARE in a normal app and ARTICLE both map to MAIN.
		return type == FixNavFooter.NavType.MORE || type == FixNavFooter.NavType.SQUARE && district ? type
				: FixNavFooter.NavType.MAIN;
	}

	public void switchTo(FixNavFooter.NavType type, Object data) {
		switchTo(type, data, null);
	}

	public void switchTo(FixNavFooter.NavType type, Object data, Bundle savedInstanceState) {
		if (!isPageTab(type)) {
			open(type, data);
			return;
		}
		NavPage page = getPage(type);
		if (page == null) {
			FixNavFooter.NavType key = pageKey(type);
			// A district square gets DistrictNavPage. Every other non-MORE key is MAIN and gets a
			// MainNavPage, which the cast in getMainParams relies on.
			page = key == FixNavFooter.NavType.MORE ? getMoreController()
					: key == FixNavFooter.NavType.SQUARE ? new DistrictNavPage(activity) : new MainNavPage(activity);
			pages.put(key, page);
			content.addView(page.getView(), LayoutConstants.FILL_PARAMS);
		}
		// The old page is paused and hidden but kept in the frame, so returning to it only makes
		// it visible again.
		if (currentPage != null && currentPage != page) {
			currentPage.pause();
			currentPage.getView().setVisibility(View.GONE);
		}
		currentPage = page;
		page.getView().setVisibility(View.VISIBLE);
		// With no data, MORE gets null and the other pages get getMainParams().copy(), so
		// switching between column tabs carries over the column being shown.
		page.show(data != null ? data : type == FixNavFooter.NavType.MORE ? null : getMainParams().copy(),
				savedInstanceState);
	}

	/**
	 * The tabs with screens of their own.
	 */
	final void open(FixNavFooter.NavType type, Object data) {
		ClipMeta clip = data instanceof ClipMeta ? (ClipMeta) data : null;
		switch (type) {
			case VIPCENTER:
				// Data that is not a VipCenterPage is replaced by null.
				VipCenterActivity.startForResult(activity, data instanceof VipCenterActivity.VipCenterPage
						? (VipCenterActivity.VipCenterPage) data : null, FixNavActivity.REQ_REFRESH);
				break;
			case LOGIN:
				VipLoginActivity.startForResult(activity, FixNavActivity.REQ_VIP_LOGIN);
				break;
			case CHATTING:
				navigation.openChattingGroup(null);
				break;
			case COMMUNITY:
				// The data must be CommunityParams or null; any other type fails at this cast.
				CommunityActivity.start(activity, (CommunityActivity.CommunityParams) data);
				break;
			case SP:
				ClipMeta sp = findClip(ClipMeta.ColumnType.sp);
				navigation.openSpCategory(sp != null ? sp.getItemId() : null, sp != null ? sp.getName() : null);
				break;
			case TOPIC:
				// The data must be a list whose first three elements are strings, passed in that
				// order to TopicMainActivity.
				List<?> args = (List<?>) data;
				TopicMainActivity.start(activity, (String) args.get(0), (String) args.get(1), (String) args.get(2));
				break;
			case STREET:
			case GROUP:
				// A clip passed as data wins. Otherwise the first fixed clip of the matching
				// column type is used, and nothing opens when there is none.
				ClipMeta street = clip != null ? clip : findClip(type == FixNavFooter.NavType.STREET
						? ClipMeta.ColumnType.street : ClipMeta.ColumnType.group);
				if (street != null)
					navigation.openClip(street, true);
				break;
			case SERVICEAROUND:
				navigation.openServiceSplash();
				break;
			case SEACH:
				navigation.openSearch();
				break;
			case POST:
				navigation.openNewArticle();
				break;
			case ORDER:
				navigation.openOrderEdit();
				break;
			case SHAREAPP:
				navigation.checkAppVersion(null);
				break;
			case PLUGIN:
			case QRSCAN:
				// Plugin and QR tabs open only a clip passed in as data.
				if (clip != null)
					navigation.openClip(clip, true);
				break;
			default:
				break;
		}
	}

	final ClipMeta findClip(ClipMeta.ColumnType type) {
		// Returns the first match in fixClips order, or null.
		for (ClipMeta clip : fixClips)
			if (clip.getColumnType() == type)
				return clip;
		return null;
	}

	public MoreController getMoreController() {
		if (more == null)
			more = new MoreController(activity, activity.getLayoutInflater().inflate(R.layout.home_more, null));
		return more;
	}

	public NavPage getPage(FixNavFooter.NavType type) {
		return pages.get(pageKey(type));
	}

	public Object getCurrentPage() {
		return currentPage != null ? currentPage.getPage() : null;
	}

	/**
	 * The tab of the app's home column.
	 */
	public FixNavFooter.NavType getMainNavType() {
		// Example: a footer with both article and square tabs gives ARTICLE, since it is checked
		// first; with neither, MAIN.
		for (FixNavFooter.NavType type : new FixNavFooter.NavType[] {FixNavFooter.NavType.ARTICLE,
				FixNavFooter.NavType.SQUARE})
			if (footer.hasNavType(type))
				return type;
		return FixNavFooter.NavType.MAIN;
	}

	/**
	 * The params of the column shown in the column tabs, or of the home column before any.
	 */
	public ClipListParams getMainParams() {
		MainNavPage page = (MainNavPage) pages.get(FixNavFooter.NavType.MAIN);
		// Until the main page exists and is initialized, the params given to the constructor are
		// returned.
		return page != null && page.initialized ? page.controller.getFeedParams() : mainParams;
	}

	public void reloadCurrent() {
		if (currentPage != null)
			currentPage.reload();
	}

	public void refreshNav() {
		if (more != null)
			more.refresh();
		// Only the current page is shown again; hidden pages get show again from switchTo when
		// their tab is chosen.
		if (currentPage != null)
			currentPage.show(null, null);
	}

	public void onResume() {
		if (currentPage != null)
			currentPage.show(null, null);
	}

	public void onPause() {
		if (currentPage != null)
			currentPage.pause();
	}

	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return currentPage != null && currentPage.onKeyDown(keyCode, event);
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Results go to every created page, visible or not.
		for (NavPage page : pages.values())
			page.onActivityResult(requestCode, resultCode, data);
	}

	public void onSaveInstanceState(Bundle outState) {
		for (NavPage page : pages.values())
			page.onSaveInstanceState(outState);
	}

	public void onDestroy() {
		for (NavPage page : pages.values())
			page.destroy();
		// After this the map is empty, and a later switchTo would build new pages.
		pages.clear();
		currentPage = null;
	}

	public void finish() {
		// Only pauses the current page; the pages are destroyed in onDestroy.
		if (currentPage != null)
			currentPage.pause();
	}
}
