/*
 * Binds one home feed row. The constructor inflates home_feed_row into the given root and keeps
 * its title, summary and image views. bind fills them from the item's show data and makes the
 * whole root follow the item's link through LinkNavigator. Subclasses override heading to give a
 * fallback title.
 */
package com.dormevio.zhiyue.android.view.navigation;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.api.model.meta.AnyBvo;
import com.dormevio.zhiyue.android.api.model.meta.MixFeedItemBvo;
import com.dormevio.zhiyue.android.image.ImageLoader;
import com.dormevio.zhiyue.android.utils.StringUtils;
import com.dormevio.zhiyue.android.view.commen.BaseViewHolder;
import com.dormevio.zhiyue.android.view.commen.LinkNavigator;

/**
 * A feed row of any kind: its title, text and picture; a tap follows the row's link.
 */
public class UniversalHolder extends BaseViewHolder {

	final Activity activity;
	final ViewGroup root;
	final TextView titleView;
	final TextView descView;
	final ImageView imageView;

	public UniversalHolder(ViewGroup root, Activity activity) {
		this.activity = activity;
		this.root = root;
		// Passing root as the parent attaches the inflated row to it, so the findViewById calls
		// below search inside it.
		View.inflate(activity, R.layout.home_feed_row, root);
		titleView = (TextView) root.findViewById(R.id.home_item_title);
		descView = (TextView) root.findViewById(R.id.home_item_summary);
		imageView = (ImageView) root.findViewById(R.id.home_item_image);
	}

	/**
	 * What a row without a title of its own is headed.
	 */
	protected String heading() {
		// Here the fallback is empty, so a plain row without a title shows a blank title; the
		// Multi* holders supply their own string.
		return "";
	}

	public void bind(final MixFeedItemBvo item) {
		AnyBvo show = item.getShow();
		// A missing show, or a blank title, falls back to heading().
		titleView.setText(show != null && StringUtils.isNotBlank(show.getTitle()) ? show.getTitle() : heading());
		String desc = show != null ? show.getDesc() : null;
		descView.setText(desc);
		// A blank or null description is removed with GONE, so it takes no space in the row.
		descView.setVisibility(StringUtils.isNotBlank(desc) ? View.VISIBLE : View.GONE);
		// The image loads only for a non-blank image id; otherwise the view is hidden and no
		// request is made.
		boolean hasImage = show != null && StringUtils.isNotBlank(show.getImageId());
		imageView.setVisibility(hasImage ? View.VISIBLE : View.GONE);
		if (hasImage)
			ImageLoader.getInstance().displayUrlSmall(show.getImageId(), imageView, ImageLoader.getSquareOptions());
		// Each bind replaces the listener, so a reused holder always opens the item it was last
		// bound to.
		root.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				LinkNavigator.navigate(activity, item);
			}
		});
	}
}
