/*
 * Load callback for one picture slot of a review: the slot is made visible when its bitmap arrives
 * and hidden when loading fails, so a failed picture leaves no empty gap.
 */
package com.dormevio.zhiyue.android.view.activity.order;

import android.graphics.Bitmap;
import android.view.View;

import com.dormevio.zhiyue.android.utils.bitmap.BitmapLoader2;

/**
 * A picture slot of a review stays shown only when its thumbnail loaded.
 */
class ProductCommentImageLoadCallback implements BitmapLoader2.ImageLoadCallback {

    final ProductCommentViewHolder holder;
    final View slot;

    ProductCommentImageLoadCallback(ProductCommentViewHolder holder, View slot) {
        this.holder = holder;
        this.slot = slot;
    }

    @Override
    public void onSuccess(Bitmap bitmap) {
        slot.setVisibility(View.VISIBLE);
    }

    @Override
    public void onFailure() {
        slot.setVisibility(View.GONE);
    }
}
