/*
 * Fills one feed row with a title, an optional summary, an info line and an optional thumbnail.
 * bind reads these from the feed item's article and passes them to show. The subclasses in this
 * package reuse show with their own data. A click opens the bound item's link unless a listener is
 * supplied.
 */
package com.dormevio.zhiyue.android.holder;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.api.model.meta.ArticleStatBvo;
import com.dormevio.zhiyue.android.api.model.meta.MixFeedItemBvo;
import com.dormevio.zhiyue.android.api.model.meta.VoArticleDetail;
import com.dormevio.zhiyue.android.image.ImageLoader;
import com.dormevio.zhiyue.android.model.meta.clip.ClipMeta;
import com.dormevio.zhiyue.android.utils.DateUtils;
import com.dormevio.zhiyue.android.utils.StringUtils;
import com.dormevio.zhiyue.android.view.commen.BaseViewHolder;
import com.dormevio.zhiyue.android.view.commen.LinkNavigator;

/** 文章条目：标题、摘要、首图，信息行为频道、评论数与时间 */
public class ArticleItemHolder extends BaseViewHolder {
	final View root;
	final TextView titleView;
	final TextView summaryView;
	final TextView infoView;
	final ImageView imageView;
	/**
	 * Set by bind and read by the default click handler at click time, so a click follows the item
	 * bound most recently.
	 */
	MixFeedItemBvo feedItem;

	public ArticleItemHolder(View root) {
		this.root = root;
		titleView = (TextView) root.findViewById(R.id.text_feed_title);
		summaryView = (TextView) root.findViewById(R.id.text_feed_summary);
		infoView = (TextView) root.findViewById(R.id.text_feed_info);
		imageView = (ImageView) root.findViewById(R.id.image_feed);
	}

	/**
	 * The summary and the image are hidden when blank, so a row with no summary or picture leaves
	 * no empty space. The image is loaded only when it has a URL.
	 */
	void show(String title, String summary, String info, String image) {
		titleView.setText(title);
		summaryView.setText(summary);
		summaryView.setVisibility(StringUtils.isBlank(summary) ? View.GONE : View.VISIBLE);
		infoView.setText(info);
		imageView.setVisibility(StringUtils.isBlank(image) ? View.GONE : View.VISIBLE);
		if (StringUtils.isNotBlank(image)) {
			ImageLoader.getInstance().displayUrlSmall(image, imageView);
		}
	}

	/** clip 非空时信息行带上频道名 */
	public void bind(Activity activity, MixFeedItemBvo feedItem, ClipMeta clip) {
		this.feedItem = feedItem;
		ArticleStatBvo stat = feedItem.getArticle();
		VoArticleDetail article = stat != null ? stat.getArticle() : null;
		// When the stat or its article is missing, the row is cleared so it does not keep the text
		// of an earlier item.
		if (article == null) {
			show("", null, "", null);
			return;
		}
		StringBuilder info = new StringBuilder();
		// With a channel named "News" and 3 comments, the info line reads "News  3评论  " followed
		// by the formatted article time. Without a channel name, it starts at the comment count.
		if (clip != null && StringUtils.isNotBlank(clip.getName())) {
			info.append(clip.getName()).append("  ");
		}
		info.append(stat.getComments()).append("评论  ").append(DateUtils.formatTime(article.getArticleTime()));
		show(article.getTitle(), article.getSummary(), info.toString(), article.getImageId());
	}

	/** listener 为 null 时，点击按条目的链接打开 */
	public void setListener(final Activity activity, View.OnClickListener listener) {
		if (listener != null) {
			root.setOnClickListener(listener);
			return;
		}
		// With no listener given, the handler looks up feedItem when clicked, and does nothing
		// while no item has been bound.
		root.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (feedItem != null) {
					LinkNavigator.navigate(activity, feedItem);
				}
			}
		});
	}
}
