/*
 * Plain-text share of type 0 whose channel is the article id: the message is the SMS text when
 * non-blank, otherwise the share text, and no URL is added.
 */
package com.dormevio.zhiyue.android.view.activity.community;

import com.dormevio.zhiyue.android.api.model.meta.ImageInfo;
import com.dormevio.zhiyue.android.utils.StringUtils;

import java.util.List;

public class TextShareContent extends ShareContent2 {
    public TextShareContent(String title, String articleId, String shareText, int imageIndex, String shareUrl, List<ImageInfo> images, String appName, String description, String sms) {
        super("", title, articleId, "", shareText, imageIndex, shareUrl, images, null, 0, description, articleId, appName, sms);
    }

    @Override
    public String getShareMessage() {
        return StringUtils.isNotBlank(this.getSms())? this.getSms():(null == this.getShareText()?"":this.getShareText());
    }

    @Override
    public String getDescriptionText() {
        return null != this.getDescription()?this.getDescription():"";
    }

    @Override
    public String getShareTextOrEmpty() {
        // Returns the description, not the share text, so callers of getShareTextOrEmpty get the
        // description for text shares.
        return null != this.getDescription()?this.getDescription():"";
    }
}
