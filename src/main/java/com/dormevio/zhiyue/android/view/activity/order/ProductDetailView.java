/*
 * Fills the product part of the detail screen from an OrderProductMeta. bind sets the texts,
 * rebuilds the image gallery and wires the assure, share-flow and reviews buttons. showRefers
 * fills the referrer list, one inflated row per ReferMeta, each bound through referAdapter. Both
 * methods clear their container first, so calling them again replaces the content rather than
 * appending to it.
 */
package com.dormevio.zhiyue.android.view.activity.order;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.ZhiyueApplication;
import com.dormevio.zhiyue.android.model.meta.order.OrderProductMeta;
import com.dormevio.zhiyue.android.model.meta.order.ReferMeta;
import com.dormevio.zhiyue.android.utils.ArticleLauncher;
import com.dormevio.zhiyue.android.utils.bitmap.BitmapLoader2;
import com.dormevio.zhiyue.android.view.widget.ImageGalleryView;

import java.util.ArrayList;
import java.util.List;

/**
 * The product part of the detail screen: pictures, title, price and text, the referrers (loaded by
 * the assure button), the share-flow entry and the way to the product's reviews.
 */
public class ProductDetailView {

    /**
     * Holds a referrer row's views, looked up once when the row is inflated.
     */
    static class ReferViewHolder {
        final TextView nameView;
        final TextView levelView;
        final ImageView avatarView;
        final TextView contentView;
        final View inspectionView;

        ReferViewHolder(View row) {
            nameView = (TextView) row.findViewById(R.id.text_name);
            levelView = (TextView) row.findViewById(R.id.text_level);
            avatarView = (ImageView) row.findViewById(R.id.avatar_user);
            contentView = (TextView) row.findViewById(R.id.text_content);
            inspectionView = row.findViewById(R.id.ico_inspection);
        }
    }

    final Activity activity;
    final View root;
    final BitmapLoader2 imageFetcher;
    final ArticleLauncher articleJumper;
    /**
     * Built in a field initializer, which runs before the constructor assigns activity and root.
     */
    final ReferAdapter referAdapter = new ReferAdapter(this);

    public ProductDetailView(Activity activity, View root) {
        this.activity = activity;
        this.root = root;
        // The current app's bitmap loader, taken once for the view's lifetime.
        imageFetcher = ((ZhiyueApplication) activity.getApplication()).getCurrentApp().getImageCache();
        articleJumper = new ArticleLauncher(activity);
    }

    /**
     * Expects a non-null product. A null price gives an empty price text; otherwise the price
     * follows the "￥" sign, so 12.5 shows as ￥12.5.
     */
    public void bind(final OrderProductMeta product) {
        ((TextView) root.findViewById(R.id.text_title)).setText(product.getTitle());
        ((TextView) root.findViewById(R.id.text_price)).setText(product.getPrice() != null ? "￥" + product.getPrice() : "");
        ((TextView) root.findViewById(R.id.text_description)).setText(product.getDescription());
        List<String> images = new ArrayList<String>();
        // The gallery gets at most one picture, the product's image id, and none when that id is
        // null.
        if (product.getImageId() != null)
            images.add(product.getImageId());
        ViewGroup gallery = (ViewGroup) root.findViewById(R.id.lay_images);
        // Old gallery views are removed so that rebinding does not stack galleries.
        gallery.removeAllViews();
        gallery.addView(new ImageGalleryView(activity, images, 0, new ReferImagePickerCallback(this, images)),
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        // The assure button is bound to the product's item id.
        root.findViewById(R.id.btn_assure).setOnClickListener(new AssureLoadingClickListener(this, product.getItemId()));
        View shareFlow = root.findViewById(R.id.btn_share_flow);
        // The share-flow button shows only when the product has a share flow, and it gets its
        // listener only then.
        shareFlow.setVisibility(product.getShareFlow() != null ? View.VISIBLE : View.GONE);
        if (product.getShareFlow() != null)
            shareFlow.setOnClickListener(new ShareFlowClickListener(this, product.getShareFlow()));
        root.findViewById(R.id.btn_reviews).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reviews are opened by item id, the same id the assure button uses.
                ProductCommentShopActivity.start(activity, product.getItemId());
            }
        });
    }

    void showRefers(List<ReferMeta> refers) {
        ViewGroup list = (ViewGroup) root.findViewById(R.id.lay_refers);
        // Cleared before the null check, so a null list leaves the referrer area empty.
        list.removeAllViews();
        if (refers == null)
            return;
        for (ReferMeta refer : refers) {
            View row = activity.getLayoutInflater().inflate(R.layout.order_refer_item, list, false);
            // The holder is tagged before bindView, so the row already carries it when it is
            // bound.
            row.setTag(new ReferViewHolder(row));
            referAdapter.bindView(row, refer);
            list.addView(row);
        }
    }
}
