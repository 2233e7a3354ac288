/*
 * Mutable bundle of parameters describing one clip list: the clip, feed and show type, tag and
 * filter selection, draft and push data, user scope, sub index and extra request params. Screens
 * pass it around and duplicate it with copy or clone, which make the same shallow copy. reset
 * retargets an existing instance in place and returns it. getTagInfoFilters exposes the filter to
 * the clip-item manager through IClipItemFiler.
 */
package com.dormevio.zhiyue.android.view.activity.main;

import com.dormevio.zhiyue.android.model.manager.AbstractClipItemManager;
import com.dormevio.zhiyue.android.model.meta.card.CardLink;
import com.dormevio.zhiyue.android.model.meta.clip.ClipMeta;
import com.dormevio.zhiyue.android.model.meta.push.PushVO;
import com.dormevio.zhiyue.android.utils.StringUtils;

import java.util.List;
import java.util.Map;

public class ClipListParams implements AbstractClipItemManager.IClipItemFiler {

	public String clipId;
	public String title;
	public Feeds.FeedType feed;
	public CardLink.ShowType showType;
	public boolean showSubs;
	public boolean showTags;
	public List<ClipMeta.Tag> tags;
	public String tag; //tagId
	public String draftId;
	public String draft;
	public String userId;
	public boolean ownOnly;
	public boolean fromCache;
	public int sub;
	public boolean lbsEnabled;
	public Map<String, String> params;
	/**
	 * Only showBottom starts true; the eight-argument constructor leaves it alone, so it reaches
	 * copies only through copy's explicit assignment.
	 */
	public boolean showBottom = true;
	public String sort;
	public PushVO pushInfo;
	public String filter;
	
	@Override
	public Object clone() throws CloneNotSupportedException {
		// Delegates to copy, so Object.clone is never reached and CloneNotSupportedException is
		// never thrown despite the declaration.
		return copy();
	}

	public ClipListParams() {
	}

	public ClipListParams(String clipId, String title, Feeds.FeedType feed, CardLink.ShowType showType, boolean showSubs, boolean showTags,
			List<ClipMeta.Tag> tags, Map<String, String> params) {
		this.clipId = clipId;
		this.title = title;
		this.feed = feed;
		this.showType = showType;
		this.showSubs = showSubs;
		this.showTags = showTags;
		this.tags = tags;
		this.fromCache = false;
		this.lbsEnabled = false;
		this.params = params;
	}
	
	public ClipListParams copy() {
		// Shallow copy: the tags list, params map and pushInfo are the same objects as in the
		// original, so mutating them affects both.
		ClipListParams params = new ClipListParams(clipId, title, feed, showType, showSubs, showTags, 
				tags, this.params);
		params.setTag(tag);
		params.draft = draft;
		params.draftId = this.draftId;
		params.pushInfo = this.pushInfo;
		params.userId = this.userId;
		params.ownOnly = this.ownOnly;
		params.fromCache = this.fromCache;
		params.sub = this.sub;
		params.lbsEnabled = this.lbsEnabled;
		params.showBottom = this.showBottom;
		params.sort = this.sort;
		params.filter = this.filter;
		return params;
	}

	/**
	 * Fields it does not set keep their old values: showSubs, draft, userId, ownOnly, showBottom,
	 * sort and filter.
	 */
	public ClipListParams reset(String clipId, String tag, String title, Feeds.FeedType feed, CardLink.ShowType showType,
			boolean showTags, List<ClipMeta.Tag> tags, int newSubIndex, boolean enableLbs, Map<String, String> params) {
		this.clipId = clipId;
		this.title = title;
		this.feed = feed;
		this.showType = showType;
		this.showTags = showTags;
		this.tags = tags;
		this.tag = tag;
		// Only draftId and pushInfo are cleared here, while clearDraft also clears draft.
		this.draftId = null;
		this.pushInfo = null;
		this.fromCache = false;
		this.sub = newSubIndex;
		this.lbsEnabled = enableLbs;
		this.params = params;
		return this;
	}

	public boolean isLbs() {
		return lbsEnabled;
	}

	public void setLbsEnabled(boolean lbsAble) {
		this.lbsEnabled = lbsAble;
	}

	public int getSub() {
		return sub;
	}

	public void setSub(int sub) {
		this.sub = sub;
	}

	public boolean isFromCache() {
		return fromCache;
	}

	/**
	 * Returns this so the flag can be set inline while passing the params on.
	 */
	public ClipListParams withFromCache(boolean fromCache) {
		this.fromCache = fromCache;
		return this;
	}

	public boolean isOwnOnly() {
		return ownOnly;
	}

	public void setOwnOnly(boolean ownOnly) {
		this.ownOnly = ownOnly;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getTag() {
		return tag;
	}

	public void setTag(String tag) {
		this.tag = tag;
	}

	public List<ClipMeta.Tag> getTags() {
		return tags;
	}

	public void setTags(List<ClipMeta.Tag> tags) {
		this.tags = tags;
	}

	public boolean isShowTags() {
		return showTags;
	}

	public void setShowTags(boolean showTags) {
		this.showTags = showTags;
	}

	public boolean isShowSubs() {
		return showSubs;
	}

	public void setShowSubs(boolean showSubs) {
		this.showSubs = showSubs;
	}

	public void clearDraft() {
		this.draftId = null;
		this.pushInfo = null;
		this.draft = null;
	}

	public String getDraftId() {
		return draftId;
	}

	public void setDraftId(String draftId) {
		this.draftId = draftId;
	}

	public String getDraft() {
		return draft;
	}

	public void setDraft(String draft) {
		this.draft = draft;
	}

	public String getClipId() {
		return clipId;
	}

	public void setClipId(String clipId) {
		this.clipId = clipId;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public Feeds.FeedType getFeed() {
		return feed;
	}

	public void setFeed(Feeds.FeedType feed) {
		this.feed = feed;
	}

	public CardLink.ShowType getShowType() {
		return showType;
	}

	public void setShowType(CardLink.ShowType showType) {
		this.showType = showType;
	}
	
	/**
	 * feed must be non-null, because a switch on a null enum throws NullPointerException.
	 */
	public String getFeedKey() {
		String feedKey = null;
		// USER_FEED gives "user-feed", MYLIKE_FEED gives "my-liked" and CLIP_FEED gives the clip
		// id; any other feed yields null.
		switch (feed) {
		case USER_FEED:
			feedKey = "user-feed";
			break;
		case MYLIKE_FEED:
			feedKey = "my-liked";
			break;
		case CLIP_FEED:
			feedKey = clipId;
			break;
		default:
			break;
		}
		return feedKey;
	}
	
	public Map<String, String> getParams() {
		return params;
	}

	public void setParams(Map<String, String> params) {
		this.params = params;
	}
	
	public boolean isShowBottom() {
		return showBottom;
	}

	public void setShowBottom(boolean showBottom) {
		this.showBottom = showBottom;
	}

	public boolean isProductGroup() {
		// True only when params maps streetType to exactly "2": {"streetType":"2"} gives true,
		// "02" gives false, and null params give false.
		return params == null ? false : "2".equals(params.get("streetType"));
	}

	public String getSort() {
		return sort;
	}
	
	public void setSort(String sort) {
		this.sort = sort;
	}
	
	public String getFilter() {
		return filter;
	}
	
	public void setFilter(String filter) {
		this.filter = filter;
	}

	/**
	 * 是否无筛选条件
	 */
	public boolean isUnfiltered() {
		// A non-blank tag alone, or a non-blank filter alone, makes the list count as filtered.
		return StringUtils.isBlank(tag) && StringUtils.isBlank(filter);
	}

	@Override
	public String getTagInfoFilters() {
		// The clip-item manager reads the filter string through this IClipItemFiler method.
		return filter;
	}
	
	public PushVO getPushInfo() {
		return pushInfo;
	}
	
	public void setPushInfo(PushVO pushInfo) {
		this.pushInfo = pushInfo;
	}

}
