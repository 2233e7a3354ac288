/*
 * Turns FeedSource's openClipList into reload, so a screen implementing this redraws itself with
 * the requested column instead of opening a new one.
 */
package com.dormevio.zhiyue.android.view.navigation;

import com.dormevio.zhiyue.android.model.meta.card.CardLink;
import com.dormevio.zhiyue.android.model.meta.clip.ClipMeta;

import java.util.List;
import java.util.Map;

/**
 * A screen that shows the columns the navigation opens in place, by reloading itself.
 */
public interface NavigationCallbacks extends Navigation {

	/**
	 * Receives every column parameter that openClipList gets, so the screen can rebuild its list
	 * from them alone.
	 */
	void reload(CardLink.ShowType showType, String title, FeedType feedType, String clipId, String tag,
			String sort, int sub, boolean lbsEnabled, boolean showTags, boolean ownOnly, List<ClipMeta.Tag> tags,
			boolean fromCache, Map<String, String> params);

	@Override
	default void openClipList(CardLink.ShowType showType, String title, FeedType feedType, String clipId,
			String tag, String sort, int sub, boolean lbs, boolean showTags, boolean refresh,
			List<ClipMeta.Tag> tags, boolean fromCache, Map<String, String> params) {
		// The arguments are passed by position, in reload's own parameter order.
		reload(showType, title, feedType, clipId, tag, sort, sub, lbs, showTags, refresh, tags, fromCache, params);
	}
}
