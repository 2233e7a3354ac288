/*
 * Handles a pick in the contact-shop list dialog by either dialling the shop's phone number or
 * opening the in-app contact path through the holder reached via the ContactShopListener that
 * built it. The owner's phone, user id and name are captured when the dialog is built, so the pick
 * acts on the order that was tapped.
 */
package com.dormevio.zhiyue.android.view.activity.order;

import android.content.DialogInterface;

import com.dormevio.zhiyue.android.utils.InputUtils;
import com.dormevio.zhiyue.android.utils.StringUtils;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

class ContactShopDialogListener implements DialogInterface.OnClickListener {
	
	final String ownerTel;
	final String ownerUserId;
	final String ownerUserName;
	final ContactShopListener outer;
	
	ContactShopDialogListener(ContactShopListener outer, String ownerTel, String ownerUserId, String ownerUserName) {
		this.outer = outer;
		this.ownerTel = ownerTel;
		this.ownerUserId = ownerUserId;
		this.ownerUserName = ownerUserName;
	}
	
	@Override
	@Instrumented
	public void onClick(DialogInterface dialog, int which) {
		VdsAgent.onClick(this, dialog, which);
		// The meaning of an index depends on which list was shown. With a phone number, 0 is call
		// and 1 is message. Without one, the only row is message, at index 0.
		switch (which) {
            case 0:
            	if (StringUtils.isNotEmpty(ownerTel)) {
            		InputUtils.openUri(outer.holder.fragment.getActivity(), "tel:"+ownerTel);
            	} else if (StringUtils.isNotEmpty(ownerUserId)) {
            		outer.holder.contactShop(ownerUserId, ownerUserName);
            	}
            	dialog.dismiss();
            	break;

            case 1:
            	if (StringUtils.isNotEmpty(ownerUserId)) {
            		outer.holder.contactShop(ownerUserId, ownerUserName);
            	}
            	dialog.dismiss();
            	break;
		}
	}
}
