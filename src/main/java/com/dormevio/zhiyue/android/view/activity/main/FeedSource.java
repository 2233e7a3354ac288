package com.dormevio.zhiyue.android.view.activity.main;

import com.dormevio.zhiyue.android.model.meta.card.CardLink;
import com.dormevio.zhiyue.android.model.meta.clip.ClipMeta;

import java.util.List;
import java.util.Map;

/**
 * Opens a column list: the main screen reloads itself with it, other screens start the main frame.
 */
public interface FeedSource extends Feeds {

	void openClipList(CardLink.ShowType showType, String title, FeedType feedType, String clipId, String tag,
			String sort, int sub, boolean lbs, boolean showTags, boolean refresh, List<ClipMeta.Tag> tags,
			boolean fromCache, Map<String, String> params);
}
