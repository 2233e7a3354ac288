/*
 * Binds one product review to a recycled row. The constructor looks up the row's views once, and
 * bind fills name, avatar, stars, date, text and up to eight thumbnails on every reuse. Every view
 * is either filled or hidden on each bind, so a row does not keep values from the review it showed
 * before. Thumbnails go through bindImages, which wraps each ImageInfo in a draft and hands each
 * slot to bindImage for loading and tap handling.
 */
package com.dormevio.zhiyue.android.view.activity.order;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.ZhiyueApplication;
import com.dormevio.zhiyue.android.api.model.meta.ImageInfo;
import com.dormevio.zhiyue.android.image.ImageLoader;
import com.dormevio.zhiyue.android.model.meta.draft.ImageDraftImpl;
import com.dormevio.zhiyue.android.model.meta.order.ProductReviewMeta;
import com.dormevio.zhiyue.android.utils.DateUtils;
import com.dormevio.zhiyue.android.utils.StringUtils;
import com.dormevio.zhiyue.android.utils.bitmap.BitmapLoader2;

import java.util.ArrayList;
import java.util.List;

public class ProductCommentViewHolder {

    final ImageView  avatarView;
    final TextView   userNameView;
    final RatingBar ratingBar;
    final TextView   timeView;
    final TextView   textView;
    final View      picView;
    Activity activity;

    /**
     * convertView must be the row layout that contains all of these ids.
     */
    public ProductCommentViewHolder(View convertView, final Activity activity) {
        avatarView = (ImageView) convertView.findViewById(R.id.avatar_user);
        userNameView = (TextView) convertView.findViewById(R.id.ueser_name);
        ratingBar = (RatingBar) convertView.findViewById(R.id.product_comment_score);
        timeView = (TextView) convertView.findViewById(R.id.comment_time);
        textView = (TextView) convertView.findViewById(R.id.product_comment_text);
        picView = convertView.findViewById(R.id.comment_pic);
        this.activity = activity;
    }

    public void bind(ProductReviewMeta meta, BitmapLoader2 bitmapLoader, Activity activity) {

        userNameView.setText(meta.getCreator().getName());

        // A blank avatar URL sets the default drawable explicitly, which also replaces any avatar
        // left from the row's previous review.
        if (StringUtils.isNotBlank(meta.getCreator().getAvatar())) {
            ImageLoader.getInstance().displayUrl(meta.getCreator().getAvatar(), avatarView, ImageLoader.getAvatarOptions());
        } else {
            avatarView.setImageDrawable(activity.getResources().getDrawable(R.drawable.default_avatar_ios7));
        }
        // A new avatar listener is made on every bind, so it always carries the review currently
        // shown.
        avatarView.setOnClickListener(new ProductCommentAvatarClickListener(this, activity, meta));
        ratingBar.setRating(meta.getRating());
        timeView.setText(DateUtils.formatDate(meta.getCreateTime()));
        if (StringUtils.isBlank(meta.getReview())) {
            textView.setVisibility(View.GONE);
        } else {
            textView.setVisibility(View.VISIBLE);
            textView.setText(meta.getReview());
        }
        if (meta.getImages() == null || meta.getImages().size() == 0) {

            picView.setVisibility(View.GONE);

        } else {

            picView.setVisibility(View.VISIBLE);

            bindImages(meta.getImages(), picView, bitmapLoader, activity);
        }

        // 既没有文字也没有图片
        if (StringUtils.isBlank(meta.getReview()) && (meta.getImages() == null || meta.getImages().size() == 0)) {

            picView.setVisibility(View.GONE);
            textView.setVisibility(View.GONE);
        }
    }

    private void bindImages(List<ImageInfo> imageList, View convertView, BitmapLoader2 bitmapLoader, Activity activity) {
        if (imageList == null || imageList.size() == 0) {
            convertView.findViewById(R.id.comment_pic).setVisibility(View.GONE);
        } else {
            convertView.findViewById(R.id.comment_pic).setVisibility(View.VISIBLE);

            // These eight slot ids fix the slot order, and the i-th image fills the i-th slot.
            int[] ids = new int[] { R.id.comment_pics_inc1, R.id.comment_pics_inc2, R.id.comment_pics_inc3, R.id.comment_pics_inc4, R.id.comment_pics_inc5, R.id.comment_pics_inc6, R.id.comment_pics_inc7, R.id.comment_pics_inc8 };

            List<ImageDraftImpl> images = new ArrayList<ImageDraftImpl>();

            for (ImageInfo imageInfo : imageList) {
                images.add(new ImageDraftImpl(imageInfo));
            }

            // All slots are hidden first, so a row reused from a review with more images shows
            // none of the old ones. For example, going from five images to two leaves slots three
            // to five hidden.
            for (int id : ids) {
                convertView.findViewById(id).setVisibility(View.GONE);
            }

            int index = 0;
            for (; index < images.size(); index++) {
                int id = ids[index];
                ImageDraftImpl image = images.get(index);
                // The whole draft list goes to every slot, so a tap can preview any image starting
                // from its own position.
                bindImage(convertView.findViewById(id), index, image, images, bitmapLoader, activity);
            }
        }
    }

    private void bindImage(View convertView, int index, ImageDraftImpl image, List<ImageDraftImpl> images, BitmapLoader2 bitmapLoader, Activity activity) {

        convertView.setVisibility(View.VISIBLE);
        // Thumbnails are 50 dp converted to pixels and truncated, used for both width and height.
        // For example, density 2.0 gives 100 px and density 1.5 gives 75 px.
        int imageSize = (int) (50.0F * ((ZhiyueApplication) activity.getApplication()).getDisplayMetrics().density);
        convertView.setOnClickListener(new ProductCommentImageClickListener(this, activity, images, index));

        // Every slot holds its image view under the same shop_pics1 id, so the lookup is done
        // inside the slot view rather than in the row.
        ImageView imageView = (ImageView) convertView.findViewById(R.id.shop_pics1);
        bitmapLoader.loadImage(image.getPath(), imageSize, imageSize, imageView, new ProductCommentImageLoadCallback(this, convertView));
    }
}
