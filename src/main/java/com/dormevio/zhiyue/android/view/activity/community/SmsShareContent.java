/*
 * Share content for SMS. It passes 7, an empty string and null to ShareContent2 along with the
 * caller's fields.
 */
package com.dormevio.zhiyue.android.view.activity.community;

import android.graphics.Bitmap;

import com.dormevio.zhiyue.android.api.model.meta.ImageInfo;
import com.dormevio.zhiyue.android.utils.StringUtils;

import java.util.List;

public class SmsShareContent extends ShareContent2 {

	public SmsShareContent(String appId, String appName,
			String title, String description, String shareUrl,
			int shareBelong, String sms, List<ImageInfo> images, 
			Bitmap errorImage, String shareImage) {
		super(appId, appName, title, description, shareUrl, shareBelong, sms, 
				images, errorImage, 7, "", null, shareImage);
	}

	@Override
	public String getShareMessage() {
		// A non-empty custom sms text wins. Otherwise, with share URL U and app name A, the
		// message is "U 来自A", or "" when there is no URL.
		return StringUtils.isNotEmpty(getSms()) ? getSms() :
				(getShareUrl() == null ? "" : getShareUrl() + " 来自" + getAppName());
	}
	
	@Override
	public String getDescriptionText() {
		// A null description becomes an empty string.
		return getDescription() != null ? getDescription() : "";
	}
}
