/*
 * Click handler for a review's avatar: it opens the profile of the member who wrote the review,
 * passing false as the launcher's third argument.
 */
package com.dormevio.zhiyue.android.view.activity.order;

import android.app.Activity;
import android.view.View;

import com.dormevio.zhiyue.android.model.meta.order.ProductReviewMeta;
import com.dormevio.zhiyue.android.view.activity.launcher.OtherUserLauncher;

/**
 * Opens the profile of the review's author.
 */
class ProductCommentAvatarClickListener implements View.OnClickListener {

    final ProductCommentViewHolder holder;
    final Activity activity;
    final ProductReviewMeta meta;

    ProductCommentAvatarClickListener(ProductCommentViewHolder holder, Activity activity, ProductReviewMeta meta) {
        this.holder = holder;
        this.activity = activity;
        this.meta = meta;
    }

    @Override
    public void onClick(View v) {
        // The user id comes from the review captured at construction, not from the clicked view,
        // and the review's creator must be set.
        OtherUserLauncher.startOtherUserById(activity, meta.getCreator().getUserId(), false);
    }
}
