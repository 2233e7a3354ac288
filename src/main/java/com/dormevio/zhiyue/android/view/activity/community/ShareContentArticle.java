/*
 * Article share content: share type 3 when only the link is shared, else type 1. The share message
 * prefers the SMS text.
 */
package com.dormevio.zhiyue.android.view.activity.community;

import com.dormevio.zhiyue.android.api.model.meta.ImageInfo;
import com.dormevio.zhiyue.android.utils.StringUtils;

import java.util.List;

/**
 * Article share from the article screen: share type 1, or 3 when only its link is shared.
 */
public class ShareContentArticle extends ShareContent2 {
	public ShareContentArticle(String title, String articleId, String shareText, int imageIndex, String shareUrl,
			List<ImageInfo> images, String appName, boolean linkShare) {
		super("", title, articleId, "", shareText, imageIndex, shareUrl, images, null, linkShare ? 3 : 1, "",
				articleId, appName);
	}

	@Override
	public String getShareMessage() {
		// The SMS text wins when it is not blank. Otherwise the message is the URL followed by a
		// suffix with the app name, or empty when there is no URL.
		return StringUtils.isNotBlank(getSms()) ? getSms()
				: (getShareUrl() == null ? "" : getShareUrl() + " 来自" + getAppName());
	}
}
