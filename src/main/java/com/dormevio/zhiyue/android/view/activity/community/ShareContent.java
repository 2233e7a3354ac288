package com.dormevio.zhiyue.android.view.activity.community;

import com.dormevio.zhiyue.android.api.model.meta.ImageInfo;
import com.dormevio.zhiyue.android.utils.StringUtils;

import java.util.List;

/**
 * Share of a text with its link and an optional image, not tied to an article (share type 9).
 */
public class ShareContent extends ShareContent2 {
	public ShareContent(String title, String shareText, int imageIndex, String shareUrl, List<ImageInfo> images,
			String appName) {
		super("", title, "", "", shareText, imageIndex, shareUrl, images, null, 9, "", null, appName);
	}

	@Override
	public String getShareMessage() {
		// the text followed by the link
		String url = getShareUrl();
		return StringUtils.isNotBlank(url) ? getShareTextOrEmpty() + " " + url : getShareTextOrEmpty();
	}
}
