/*
 * Share-menu entry for the Renren vendor: it is available only when the owner's vendor set is
 * loaded and holds a Renren entry, and a click hands sharing to the owner.
 */
package com.dormevio.zhiyue.android.view.activity.community;

import com.dormevio.zhiyue.android.model.meta.user.Vender;

class RenrenVendorItem implements ShareHelper.VendorItem {
	final ShareHelper owner;

	RenrenVendorItem(ShareHelper owner) {
		this.owner = owner;
	}

	@Override
	public boolean isAvailable() {
		return this.owner.vendors != null && this.owner.vendors.getVendor(Vender.RENREN_TAG) != null;
	}

	@Override
	public void onClick() {
		this.owner.shareTo(Vender.RENREN_TAG);
	}
}
