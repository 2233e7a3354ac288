/*
 * Binds a topic-feed item into the shared row with no summary. The three-argument bind passes
 * showDate as false, so a single topic gets an empty info line.
 */
package com.dormevio.zhiyue.android.holder;

import android.app.Activity;
import android.view.View;

import com.dormevio.zhiyue.android.api.model.meta.FeedAdMeta;
import com.dormevio.zhiyue.android.api.model.meta.MixFeedItemBvo;
import com.dormevio.zhiyue.android.api.model.meta.TopicFeedBvo;
import com.dormevio.zhiyue.android.model.meta.clip.ClipMeta;
import com.dormevio.zhiyue.android.utils.DateUtils;

/** 话题条目：话题列表、话题文章，或竖排的广告（模板 2） */
public class SubjectItemHolder extends ArticleItemHolder {
	public SubjectItemHolder(View root) {
		super(root);
	}

	@Override
	public void bind(Activity activity, MixFeedItemBvo feedItem, ClipMeta clip) {
		bind(activity, feedItem, clip, false);
	}

	/** showDate 时信息行显示话题文章的时间 */
	public void bind(Activity activity, MixFeedItemBvo feedItem, ClipMeta clip, boolean showDate) {
		this.feedItem = feedItem;
		FeedAdMeta ad = feedItem.getAd();
		TopicFeedBvo subject = feedItem.getSubject();
		// An ad takes priority over a subject, with its brand as the info line and its picture as
		// the image. If both are null, the title of the subjects list is shown, or an empty string
		// if that list is missing.
		if (ad != null) {
			show(ad.getTitle(), null, ad.getBrand(), ad.getPic());
		} else if (subject != null) {
			show(subject.getTitle(), null, showDate ? DateUtils.formatTime(subject.getTime()) : "", null);
		} else {
			show(feedItem.getSubjects() != null ? feedItem.getSubjects().getTitle() : "", null, "", null);
		}
	}
}
