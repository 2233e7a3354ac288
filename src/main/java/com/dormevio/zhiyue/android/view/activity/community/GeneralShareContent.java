/*
 * Share payload of type 99 whose channel is the article id, with empty detail, item id,
 * description and sms and no thumbnail. The message is the SMS text if non-blank, else the share
 * URL with 来自 and the app name.
 */
package com.dormevio.zhiyue.android.view.activity.community;

import com.dormevio.zhiyue.android.api.model.meta.ImageInfo;
import com.dormevio.zhiyue.android.utils.StringUtils;

import java.util.List;

public class GeneralShareContent extends ShareContent2 {
    public GeneralShareContent(String title, String articleId, String shareText, int imageIndex, String shareUrl, List<ImageInfo> images, String appName) {
        super("", title, articleId, "", shareText, imageIndex, shareUrl, images, null, 99, "", articleId, appName, "");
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
