/*
 * Share payload of type 9 with no detail, item id, thumbnail or description; its message is the
 * SMS text if non-blank, else the normalized share URL plus 来自 and the app name.
 */
package com.dormevio.zhiyue.android.view.activity.community;

import com.dormevio.zhiyue.android.api.model.meta.ImageInfo;
import com.dormevio.zhiyue.android.utils.StringUtils;

import java.util.List;

public class BasicShareContent extends ShareContent2 {
    public BasicShareContent(String title, String articleId, String shareText, int imageIndex, String shareUrl, List<ImageInfo> images, String appName) {
        // The channel is null here, and the parent constructor sets sms to an empty string.
        super("", title, articleId, "", shareText, imageIndex, shareUrl, images, null, 9, "", null, appName);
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
