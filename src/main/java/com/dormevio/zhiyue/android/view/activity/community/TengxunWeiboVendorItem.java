package com.dormevio.zhiyue.android.view.activity.community;

import com.dormevio.zhiyue.android.model.meta.user.Vender;

/**
 * Share-menu entry for the Tengxun Weibo vendor: it is available only when the owner's vendor set
 * is loaded and holds that vendor, and a click hands sharing to the owner.
 */
class TengxunWeiboVendorItem implements ShareHelper.VendorItem {
	final ShareHelper owner;

	TengxunWeiboVendorItem(ShareHelper owner) {
		this.owner = owner;
	}

	@Override
	public boolean isAvailable() {
		return this.owner.vendors != null && this.owner.vendors.getVendor(Vender.TENGXUN_WEIBO_TAG) != null;
	}

	@Override
	public void onClick() {
		this.owner.shareTo(Vender.TENGXUN_WEIBO_TAG);
	}
}
