/*
 * Base model for content shared to other apps: it holds a title, text, URL, images and a numeric
 * share type. Subclasses supply the message through getShareMessage and may override the
 * description and share-text accessors. buildImageSource picks the image to attach from the list,
 * the explicit image URL or both, and static helpers build image lists and length-limited shop and
 * coupon texts. getShareUrl normalizes the URL on every read, so callers see a scheme wherever one
 * was missing.
 */
package com.dormevio.zhiyue.android.view.activity.community;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.Html;
import android.text.Spanned;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.api.model.meta.ImageInfo;
import com.dormevio.zhiyue.android.model.transform.ArticleContentTransform;
import com.dormevio.zhiyue.android.utils.Logger;
import com.dormevio.zhiyue.android.utils.StringUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public abstract class ShareContent2 {
    private String shareSubject;
    private final String title;
    private final String articleId;
    private String articleItemId;
    private final String shareText;
    private String imageUrl;
    private List<ImageInfo> images;
    private final String shareUrl;
    private final Bitmap thumbnail;
    private final String description;
    private final int imageIndex;
    /**
     * The values read here are -1, which marks an imageless share, and 3, which marks a link
     * share; subclasses pass other codes.
     */
    private int shareType;
    private final String channel;
    /**
     * Width and height given to a list image that has neither set, before its URL is built.
     */
    private static int defaultImageSize = 350;
    private String detail;
    private String appName;
    private String sms;
    private String email;

    /**
     * Shortest form: type 1, empty item id, description and sms, and a null channel.
     */
    public ShareContent2(String detail, String title, String articleId, String shareText, int imageIndex, String shareUrl, List<ImageInfo> images, Bitmap thumbnail, String appName) {
        this(detail, title, articleId, "", shareText, imageIndex, shareUrl, images, thumbnail, 1, "", null, appName);
    }

    public ShareContent2(String detail, String title, String articleId, final String itemId, String shareText, int imageIndex, String shareUrl, List<ImageInfo> images, Bitmap thumbnail, int shareType, String description, final String channel, String appName, String sms) {
        this.detail = detail;
        this.title = title;
        this.articleId = articleId;
        this.articleItemId = itemId;
        this.imageIndex = imageIndex;
        this.shareText = shareText;
        this.shareUrl = shareUrl;
        this.images = images;
        this.thumbnail = thumbnail;
        this.description = description;
        this.shareType = shareType;
        this.channel = channel;
        this.appName = appName;
        this.sms = sms;
    }

    public ShareContent2(String detail, String title, String articleId, final String itemId, String shareText, int imageIndex, String shareUrl, List<ImageInfo> images, Bitmap thumbnail, int shareType, String description, final String channel, String appName) {
        this(detail, title, articleId, itemId, shareText, imageIndex, shareUrl, images, thumbnail, shareType, description, channel, appName, "");
    }

    /**
     * URL-image form: shareType -1 makes buildImageSource use imageUrl, and the default one-entry
     * list keeps images non-empty so that method does not return null.
     */
    public ShareContent2(String title, String shareText, String imageUrl, String shareUrl, String sms, String email, String appName) {
        this("", title, "", shareText, 0, shareUrl, defaultImageList(), null, appName);
        this.imageUrl = imageUrl;
        this.shareType = -1;
        this.sms = sms;
        this.email = email;
    }

    public String getSms() {
        return this.sms;
    }

    public String getEmail() {
        return this.email;
    }

    public String getAppName() {
        return this.appName;
    }

    public static List<ImageInfo> defaultImageList() {
        return singleImageList("qr");
    }

    /**
     * Skips blank ids and ids the transform maps to null, so the result can be shorter than the
     * input; a null input list throws.
     */
    public static List<ImageInfo> buildImageList(List<String> imageIds) {
        List<ImageInfo> result = new ArrayList<ImageInfo>(imageIds.size());
        Iterator<String> iterator = imageIds.iterator();

        while(iterator.hasNext()) {
            String id = iterator.next();
            if(!StringUtils.isBlank(id)) {
                ImageInfo image = new ImageInfo();
                id = ArticleContentTransform.getImageId(id);
                if(id != null) {
                    image.setImageId(id);
                    result.add(image);
                }
            }
        }

        return result;
    }

    public static List<ImageInfo> singleImageList(String imageId) {
        ImageInfo image = new ImageInfo();
        image.setImageId(imageId);
        List<ImageInfo> result = new ArrayList<ImageInfo>(1);
        result.add(image);
        return result;
    }

    public String getDetail() {
        return this.detail;
    }

    public Bitmap getThumbnail() {
        return this.thumbnail;
    }

    public String getShareUrl() {
        return StringUtils.isNotBlank(this.shareUrl) && !this.shareUrl.startsWith("http") ? "http://" + this.shareUrl : this.shareUrl;
    }

    public String getTitle() {
        return this.title;
    }

    public String getArticleId() {
        return this.articleId;
    }

    public String getShareText() {
        return this.shareText;
    }

    public String getDescription() {
        return this.description;
    }

    public String getImageUrl() {
        return this.imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public List<ImageInfo> getImages() {
        return this.images;
    }

    public int getImageIndex() {
        return this.imageIndex;
    }

    public int getShareType() {
        return this.shareType;
    }

    public boolean isImageless() {
        return this.shareType == -1;
    }

    public boolean isLinkShare() {
        return this.shareType == 3;
    }

    public String getChannel() {
        return this.channel;
    }

    public String getShareSubject() {
        return this.shareSubject;
    }

    public ShareContent2.ImageSource buildImageSource(ArticleContentTransform transform) {
        if(this.images != null && !this.images.isEmpty()) {
            // imageIndex must be a valid position in the list; a null entry makes the method
            // return null.
            ImageInfo image = this.images.get(this.getImageIndex());
            if(null == image) {
                return null;
            } else if(!this.isImageless() && StringUtils.isBlank(this.imageUrl)) {
                // This changes the shared ImageInfo itself: an image with both sides 0 is stamped
                // 350x350 so that a sized URL can be built.
                if(image.getWidth() == 0 && image.getHeight() == 0) {
                    image.setHeight(defaultImageSize);
                    image.setWidth(defaultImageSize);
                }

                String localPath = transform.getLocalImageFileName(image);
                String remoteUrl = transform.getImageUrl(image.getImageId(), image);
                return new ShareContent2.ImageSource(localPath, remoteUrl);
            } else if(this.isImageless()) {
                ImageInfo urlImage = new ImageInfo();
                urlImage.setImageId(this.imageUrl);
                urlImage.setWidth(200);
                urlImage.setHeight(200);
                String localPath = transform.getLocalImageFileName(urlImage);
                String remoteUrl = transform.getImageUrl(urlImage.getImageId(), urlImage);
                return new ShareContent2.ImageSource(localPath, remoteUrl);
            } else {
                // Reached when an explicit imageUrl is set on a share that is not imageless: that
                // URL is used as is, and only its local file name is derived.
                String localPath = transform.getLocalImageFileName(this.imageUrl);
                return new ShareContent2.ImageSource(localPath, this.imageUrl);
            }
        } else {
            return null;
        }
    }

    public static String shopShareText(Context context, String title, String name, String content, String url) {
        String text = String.format(context.getString(R.string.shop_share_text), new Object[]{title, name, content, url});
        // shorten the name so the formatted text fits into 140 characters
        if(text.length() > 140) {
            int overflow = text.length() - 140;
            int ellipsisLength = "...".length();
            int cutLength = overflow + ellipsisLength;
            // Worked case: a 150-character text gives an overflow of 10 and a cutLength of 13. A
            // 30-character name then keeps 16 characters plus "..." (19 in all), which shrinks the
            // text to 139. A name of 13 characters or fewer becomes just "...".
            if(name.length() > cutLength) {
                name = name.substring(0, name.length() - cutLength - 1) + "...";
            } else {
                name = "...";
            }
        }

        return String.format(context.getString(R.string.shop_share_text), new Object[]{title, name, content, url});
    }

    public static String couponShareText(Context ctx, String name, String rule, String pid, String cid) {
        String text = String.format(ctx.getString(R.string.coupon_share_text), new Object[]{name, rule, pid, cid});
        // Same 140-character limit and arithmetic as shopShareText, but the rule is the part that
        // gets shortened; the variable shareType here only holds the overflow count.
        if(text.length() > 140) {
            int shareType = text.length() - 140;
            int truncationLen = "...".length();
            int totalLen = shareType + truncationLen;
            if(rule.length() > totalLen) {
                rule = rule.substring(0, rule.length() - totalLen - 1) + "...";
            } else {
                rule = "...";
            }
        }

        return String.format(ctx.getString(R.string.coupon_share_text), new Object[]{name, rule, pid, cid});
    }

    /**
     * Prefers a non-blank title, otherwise cuts the share text. With length 20, a 30-character
     * text keeps 19 characters plus "...", 22 in all; a null or blank result becomes an empty
     * string.
     */
    protected String getTruncatedTitle(int length) {
        String result = null;
        if(StringUtils.isBlank(this.getTitle())) {
            if(null != this.getShareText()) {
                if(this.getShareText().length() > length) {
                    result = this.getShareText().substring(0, length - 1) + "...";
                } else {
                    result = this.getShareText();
                }
            }
        } else {
            result = this.getTitle();
        }

        return StringUtils.isBlank(result)?"":result;
    }

    public abstract String getShareMessage();
    public String getShareHeader() {
        // The header is the title, or the text cut at 20 characters, followed by 【分享自, the app
        // name and 】.
        return this.getTruncatedTitle(20) + "【分享自" + appName + "】";
    }

    /**
     * Title, detail and share text each become a paragraph only when non-blank; the "查看原文" link
     * paragraph is always added last.
     */
    public Spanned buildShareHtml() {
        StringBuilder buf = new StringBuilder();
        if(StringUtils.isNotBlank(this.getTitle())) {
            buf.append("<p><b>").append(this.getTitle()).append("</b></p>");
        }

        if(StringUtils.isNotBlank(this.getDetail())) {
            buf.append("<p>" + this.getDetail() + "</p>");
        }

        if(StringUtils.isNotBlank(this.getShareText())) {
            buf.append("<p>" + this.getShareText() + "</p>");
        }

        buf.append("<br /><p><a href=\"").append(this.getShareUrl()).append("\">查看原文</a></p>");
        Spanned html = Html.fromHtml(buf.toString());
        Logger.d("ShareAction", html.toString());
        return html;
    }

    public String getDescriptionText() {
        return "";
    }

    public String getShareTextOrEmpty() {
        return null != this.getShareText()?this.getShareText():"";
    }

    public String getArticleItemId() {
        return this.articleItemId;
    }

    /**
     * Non-static inner class, so each instance belongs to a ShareContent2; it pairs the local
     * cache file name with the remote URL for the chosen image.
     */
    public class ImageSource {
        public String localPath;
        public String remoteUrl;

        public ImageSource(String localPath, String remoteUrl) {
            this.localPath = localPath;
            this.remoteUrl = remoteUrl;
        }
    }
}
