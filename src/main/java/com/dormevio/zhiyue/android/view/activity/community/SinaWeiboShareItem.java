/*
 * Offers sharing to Sina Weibo only when the owner's vendors include that tag. A click hands the
 * tag to shareToVendor.
 */
package com.dormevio.zhiyue.android.view.activity.community;

import com.dormevio.zhiyue.android.model.meta.user.Vender;
import com.dormevio.zhiyue.android.view.activity.community.ShareHelper.ShareItem;

class SinaWeiboShareItem implements ShareItem {

	final ShareHelper owner;
	
	SinaWeiboShareItem(ShareHelper owner) {
		this.owner = owner;
	}
	
	@Override
	public boolean isVisible() {
		return owner.vendors != null && 
				owner.vendors.getVendor(Vender.SINA_WEIBO_TAG) != null;
	}

	@Override
	public void onClick() {
		owner.shareToVendor(Vender.SINA_WEIBO_TAG);
	}

	
}
