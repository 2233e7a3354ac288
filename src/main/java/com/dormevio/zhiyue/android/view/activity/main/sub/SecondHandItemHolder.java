/*
 * Fills one second-hand listing row from a CardMetaAtom: title, price text, a single-image or
 * multi-thumbnail layout, author name and avatar, update date and comment count. The constructor
 * looks up the child views once, and bindAtom rewrites them on every call. A reused row therefore
 * needs each visibility and text set again rather than kept from the previous item. The price
 * string is built first and then placed in one of two price views, depending on which image layout
 * is chosen. Thumbnail size and spacing are static values derived from the screen width and
 * density.
 */
package com.dormevio.zhiyue.android.view.activity.main.sub;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.ZhiyueApplication;
import com.dormevio.zhiyue.android.api.model.meta.ImageInfo;
import com.dormevio.zhiyue.android.api.model.meta.UserInfo;
import com.dormevio.zhiyue.android.image.ImageLoader;
import com.dormevio.zhiyue.android.model.meta.article.Article;
import com.dormevio.zhiyue.android.model.meta.article.ArticleContent;
import com.dormevio.zhiyue.android.model.meta.card.CardMetaAtom;
import com.dormevio.zhiyue.android.model.meta.region.PortalRegion;
import com.dormevio.zhiyue.android.utils.DateUtils;
import com.dormevio.zhiyue.android.utils.StringUtils;
import com.dormevio.zhiyue.android.view.commen.BaseViewHolder;

import java.util.HashMap;
import java.util.Iterator;

/**
 * 二手信息列表的item视图持有者
 */
public class SecondHandItemHolder extends BaseViewHolder implements ListController.AtomBinder {
    /**
     * The row root; the view passed to the constructor must be a ViewGroup or the cast there
     * throws ClassCastException.
     */
    ViewGroup itemView;

    /**
     * Used to inflate thumbnail views and to read the price suffix string.
     */
    Context context;

    TextView titleView;
    ImageView avatarView;
    TextView userNameView;
    TextView dateView;
    TextView commentsCountView;
    TextView titleFlagView;
    TextView price1View;
    TextView price2View;

    FrameLayout image1Container;
    ImageView image1View;
    LinearLayout image1CountContainer;
    TextView image1CountView;

    FrameLayout imagesContainer;
    LinearLayout imagesLayout;
    LinearLayout imagesCountContainer;
    TextView imagesCountView;

    /**
     * Computed once when the class loads: the screen width minus 35 dp, split into four square
     * thumbnails. At 1080 px wide and density 3 this is (int)(1080 - 105) / 4 = 975 / 4 = 243 px
     * with integer division. The application instance must exist before the class is first used.
     */
    static int itemImageSize = (int) (ZhiyueApplication.getInstance().getDisplayMetrics().widthPixels - 35 * ZhiyueApplication.getInstance().getDisplayMetrics().density) / 4;
    /**
     * Left margin before each thumbnail, 3 dp truncated to pixels, e.g. 9 px at density 3.
     */
    static int imageMargin = (int) (3 * ZhiyueApplication.getInstance().getDisplayMetrics().density);

    public SecondHandItemHolder(View vItem, Context context) {
        this.itemView = (ViewGroup) vItem;
        this.context = context;

        titleView = (TextView) itemView.findViewById(R.id.tv_shin_title);
        price1View = (TextView) itemView.findViewById(R.id.tv_shin_price1);
        price2View = (TextView) itemView.findViewById(R.id.tv_shin_price2);
        userNameView = (TextView) itemView.findViewById(R.id.tv_shin_user_name);
        dateView = (TextView) itemView.findViewById(R.id.tv_shin_date);
        commentsCountView = (TextView) itemView.findViewById(R.id.tv_shin_comments_count);

        image1Container = (FrameLayout) itemView.findViewById(R.id.fl_shin_image1);
        image1View = (ImageView) itemView.findViewById(R.id.iv_shin_image1);
        image1CountContainer = (LinearLayout) itemView.findViewById(R.id.ll_shin_image1_count);
        image1CountView = (TextView) itemView.findViewById(R.id.tv_shin_image1_count);

        avatarView = (ImageView) itemView.findViewById(R.id.iv_shin_user_avatar);
        commentsCountView = (TextView) itemView.findViewById(R.id.tv_shin_comments_count);

        imagesContainer = (FrameLayout) itemView.findViewById(R.id.fl_shin_images);
        imagesLayout = (LinearLayout) itemView.findViewById(R.id.ll_shin_images);
        imagesCountContainer = (LinearLayout) itemView.findViewById(R.id.ll_shin_images_count);
        imagesCountView = (TextView) itemView.findViewById(R.id.tv_shin_images_count);

        titleFlagView = (TextView) itemView.findViewById(R.id.tv_shin_title_flag);
    }

    @Override
    public void bindAtom(CardMetaAtom atom) {
        // Puts back the default avatar and hides the title flag so a reused row starts from a
        // known state before the new author's avatar is requested.
        resetViews();

        // 标题
        titleView.setText(atom.getArticleTitle());

        // 文章内容
        Article article = atom.getArticle();
        // getArticle() must not return null; the article is dereferenced here and again for the
        // category, creator, date and stats below.
        ArticleContent content = article.getContent();

        // When content is null, the price and image views are hidden.
        if (content != null) {
            // 价格
            String price = null;
            // Trade type 1 appends the price_limit string to a positive price and shows 面议
            // otherwise. Any other trade type shows 免费 for exactly 0, a plain ￥ price for a
            // positive value and 面议 for a negative one, so 0.0 gives 免费 only outside trade type 1.
            if (atom.getTradeType() == 1) {
                double salePrice = article.getSalePrice();
                if (salePrice > 0) {
                    price = "￥" + StringUtils.formatNumber(salePrice) + context.getString(R.string.price_limit);
                } else {
                    price = "面议";
                }
            } else {
                double salePrice = article.getSalePrice();
                if (salePrice == 0) {
                    price = "免费";
                } else if (salePrice > 0) {
                    price = "￥" + StringUtils.formatNumber(salePrice);
                } else {
                    price = "面议";
                }
            }

            // 图片
            HashMap<String, ImageInfo> imgInfoList = content.getImages();
            // A null image map counts as zero images. More than 2 images use the thumbnail strip,
            // 1 or 2 use the single large image, and 0 shows neither.
            int imagesCount = imgInfoList == null ? 0 : imgInfoList.size();
            if (imagesCount > 2) {   // 2个图片以上显示多张图片布局
                // 显示多张图片布局
                image1Container.setVisibility(View.GONE);
                imagesContainer.setVisibility(View.VISIBLE);

                // The strip is rebuilt on every bind because the holder may be reused for another
                // listing.
                imagesLayout.removeAllViews();
                // HashMap iteration order, which is unspecified, decides which images fill the
                // strip.
                Iterator<ImageInfo> iterator = imgInfoList.values().iterator();
                int i = 0;
                while (iterator.hasNext()) {
                    // Caps the strip at four thumbnails, matching the four-way split used for
                    // itemImageSize.
                    if (i >= 4) {
                        break;
                    }

                    View v = View.inflate(context, R.layout.secondhand_hsv_item_img,
                            null);
                    ImageView iv = (ImageView) v.findViewById(R.id.iv);
                    FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(itemImageSize, itemImageSize);
                    lp.setMargins(imageMargin, 0, 0, 0);
                    iv.setLayoutParams(lp);
                    ImageInfo imgInfo = iterator.next();
                    ImageLoader.getInstance().displayInfoSized(imgInfo, iv,
                            itemImageSize, itemImageSize, ImageLoader.getSquareOptions());
                    imagesLayout.addView(v);

                    i++;
                }

                // 多张图片时的价格
                price1View.setVisibility(View.GONE);
                price2View.setVisibility(View.VISIBLE);
                price2View.setText(price);

                // The total-count badge appears only when images were left out, e.g. 6 images give
                // four thumbnails and a badge reading 6.
                if (imagesCount > 4) {
                    imagesCountContainer.setVisibility(View.VISIBLE);
                    imagesCountView.setText(String.valueOf(imagesCount));
                } else {
                    imagesCountContainer.setVisibility(View.GONE);
                }
            } else if (imagesCount > 0) {  // 1到2张图片时只显示第一张图片
                // 显示第一张图片区域
                image1Container.setVisibility(View.VISIBLE);
                imagesContainer.setVisibility(View.GONE);

                // Prefers the image whose key matches the article's imageId, then falls back to
                // the first entry of getImageInfos(); if neither yields one, image1View gets no
                // new image in this call.
                ImageInfo imageInfo = null;
                if (StringUtils.isNotBlank(article.getImageId()) && imgInfoList != null) {
                    imageInfo = imgInfoList.get(article.getImageId());
                }
                if (imageInfo == null
                        && content.getImageInfos() != null
                        && content.getImageInfos().size() > 0) {

                    imageInfo = article.getContent().getImageInfos().get(0);
                }

                if (imageInfo != null) {
                    // 显示第一张图片
                    ImageLoader.getInstance().displayInfoLarge(
                            imageInfo, image1View);
                }

                // 显示图片数量
                price1View.setVisibility(View.VISIBLE);
                price2View.setVisibility(View.GONE);
                price1View.setText(price);

                // With exactly 2 images only the first is shown, so the badge reads 2; a single
                // image hides it.
                if (imagesCount > 1) {
                    image1CountContainer.setVisibility(View.VISIBLE);
                    image1CountView.setText(String.valueOf(imagesCount));
                } else {
                    image1CountContainer.setVisibility(View.GONE);
                }
            } else {
                // 没有图片时隐藏图片布局
                image1Container.setVisibility(View.GONE);
                imagesContainer.setVisibility(View.GONE);

                price1View.setVisibility(View.GONE);
                price2View.setVisibility(View.VISIBLE);
                price2View.setText(price);
            }
        } else {
            // Without content, neither image area nor either price view is shown.
            image1Container.setVisibility(View.GONE);
            imagesContainer.setVisibility(View.GONE);
            price1View.setVisibility(View.GONE);
            price2View.setVisibility(View.GONE);
        }

        // Category 11 hides both price views, whichever branch ran above.
        if (article.getCat() == 11) {
            price1View.setVisibility(View.GONE);
            price2View.setVisibility(View.GONE);
        }

        // 用户与头像
        UserInfo creator = article.getCreator();
        if (creator != null) {
            PortalRegion region = creator.getRegion();
            userNameView.setText(creator.getName());

            ImageLoader.getInstance().displayUrlMini(
                    creator.getAvatar(), avatarView,
                    ImageLoader.getUserAvatarOptions());
        } else {
            // Without a creator, the row shows the admin name and the launcher icon and turns off
            // clicking on the avatar and the name.
            userNameView.setText(R.string.admin_name);
            avatarView.setClickable(false);
            userNameView.setClickable(false);

            ImageLoader.getInstance().displayResource(R.drawable.ic_launcher, avatarView);
        }

        // 发帖时间
        dateView.setVisibility(View.VISIBLE);
        // The date shown is the article's update time.
        dateView.setText(DateUtils.formatDate(article.getUpdateTime()));

        // 评论数量
        if (article.getStat().getCommentCount() == 0) {
            // An article with no comments shows 0; getStat() must not return null, since the
            // condition above reads it.
            commentsCountView.setText("0");
        } else {
            commentsCountView.setText(Integer.toString(article.getStat().getCommentCount()));
        }
    }

    /**
     * Resets only the avatar and title flag; bindAtom sets every other view explicitly.
     */
    private void resetViews() {
        avatarView.setImageResource(R.drawable.default_avatar);
        titleFlagView.setVisibility(View.GONE);
    }
}
