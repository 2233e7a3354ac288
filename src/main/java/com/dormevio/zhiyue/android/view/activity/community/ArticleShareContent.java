/*
 * Article share payload: the share type is fixed at 1, and the outgoing message is the SMS text
 * when one is given, otherwise the share URL followed by 来自 and the app name.
 */
package com.dormevio.zhiyue.android.view.activity.community;

import android.graphics.Bitmap;

import com.dormevio.zhiyue.android.api.model.meta.ImageInfo;
import com.dormevio.zhiyue.android.utils.StringUtils;

import java.util.List;

public class ArticleShareContent extends ShareContent2 {
    public ArticleShareContent(String detail, String title, String articleId, String itemId, String shareText, int imageIndex, String shareUrl, List<ImageInfo> images, Bitmap thumbnail, String appName) {
        // This bitmap-carrying form leaves the channel null and the description empty, and the
        // 13-argument parent constructor sets sms to an empty string.
        super(detail, title, articleId, itemId, shareText, imageIndex, shareUrl, images, thumbnail, 1, "", null, appName);
    }

    public ArticleShareContent(String title, String articleId, String shareText, int imageIndex, String shareUrl, List<ImageInfo> images, String appName, String description, String sms) {
        super("", title, articleId, "", shareText, imageIndex, shareUrl, images, null, 1, description, articleId, appName, sms);
    }

    @Override
    public String getShareMessage() {
        return StringUtils.isNotBlank(this.getSms())? this.getSms():(this.getShareUrl() == null?"":this.getShareUrl() + " 来自" + this.getAppName());
    }

    @Override
    public String getDescriptionText() {
        return null != this.getDescription()?this.getDescription():"";
    }
}
