/*
 * Offers sharing to QQ only when the owner has a non-empty qqAppId. A click checks the id again,
 * logs the share with the qq channel and the unkown source, then starts the share.
 */
package com.dormevio.zhiyue.android.view.activity.community;

import com.dormevio.zhiyue.android.api.cache.ShareApi.ShareChannel;
import com.dormevio.zhiyue.android.api.cache.ShareApi.ShareSource;
import com.dormevio.zhiyue.android.utils.StringUtils;
import com.dormevio.zhiyue.android.view.activity.community.ShareHelper.ShareItem;

class QqShareItem implements ShareItem {

	final ShareHelper owner;
	
	QqShareItem(ShareHelper owner) {
		this.owner = owner;
	}
	
	@Override
	public boolean isVisible() {
		return StringUtils.isNotEmpty(owner.qqAppId);
	}
	
	@Override
	public void onClick() {
		if (StringUtils.isNotEmpty(owner.qqAppId)) {
			owner.logShare(ShareChannel.qq, ShareSource.unkown);
			owner.shareToQQ();
		}
	}
	
}
