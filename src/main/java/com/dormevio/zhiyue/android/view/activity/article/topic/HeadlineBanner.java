/*
 * Supplies the page views for the topic page's auto-scrolling headline pager. For each position,
 * createItemView builds a center-cropped image and attaches it to the container. It loads the
 * article image when one exists and sets a tap that navigates to that item.
 */
package com.dormevio.zhiyue.android.view.activity.article.topic;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import com.dormevio.zhiyue.android.api.model.meta.MixFeedItemBvo;
import com.dormevio.zhiyue.android.image.ImageLoader;
import com.dormevio.zhiyue.android.view.commen.LinkNavigator;
import com.dormevio.zhiyue.android.view.widget.AutoScrollPager;
import java.util.List;

/**
 * 话题页头条轮播：每页一张头条图，点开对应内容
 */
class HeadlineBanner extends AutoScrollPager<MixFeedItemBvo> {
    final TopicMainBlock owner;

    HeadlineBanner(TopicMainBlock owner, LinearLayout container, Activity activity, List<MixFeedItemBvo> items,
                   LinearLayout.LayoutParams layoutParams) {
        super(container, activity, items, layoutParams);
        this.owner = owner;
    }

    @Override
    public ImageView createItemView(Context context, ViewGroup container, int position, final List<MixFeedItemBvo> items) {
        final MixFeedItemBvo item = items.get(position);
        ImageView view = new ImageView(context);
        view.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // The view is added to the container here, before it is returned, at match_parent size in
        // both directions.
        container.addView(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // Items without an article, or without an inner article, get a blank image but still
        // navigate on tap.
        if (item.getArticle() != null && item.getArticle().getArticle() != null) {
            ImageLoader.getInstance().displayUrl(item.getArticle().getArticle().getImageId(), view);
        }
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The item is captured per page, so each image opens its own item.
                LinkNavigator.navigate(owner.getActivity(), item);
            }
        });
        return view;
    }
}
