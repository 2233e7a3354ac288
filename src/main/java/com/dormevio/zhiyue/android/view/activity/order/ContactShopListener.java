/*
 * Responds to a tap on an order row's contact-shop control. It reads the owner's phone, user id
 * and name from the row's order meta and offers a list dialog whose rows depend on which of these
 * exist. A ContactShopDialogListener gets the pick along with the same three values and calls back
 * into the shared holder through this listener.
 */
package com.dormevio.zhiyue.android.view.activity.order;

import android.app.Dialog;
import android.view.View;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.model.meta.order.OrderOrderMeta;
import com.dormevio.zhiyue.android.utils.InputUtils;
import com.dormevio.zhiyue.android.utils.StringUtils;
import com.dormevio.zhiyue.android.view.widget.ListDialogFactory;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class ContactShopListener implements View.OnClickListener {
	
	final OrderPlacedListActivity.OrderListViewHolder holder;
	
	ContactShopListener(OrderPlacedListActivity.OrderListViewHolder holder) {
		this.holder = holder;
	}
	
	@Override
	@Instrumented
	public void onClick(View v) {
		VdsAgent.onClick(this, v);
		NBSEventTraceEngine.onClickEventEnter(v, this);
		OrderOrderMeta meta = holder.getOrderMeta(v);
		// A view with no order meta gets no dialog, but the trace exit at the end still runs.
		if (meta != null) {
			InputUtils.hideSoftInput(v);
			meta.getOrderId();
			// A missing item gives empty strings, which the checks below and in
			// ContactShopDialogListener treat as absent.
			String ownerTel = meta.getItem() != null ? meta.getItem().getOwnerTel() : "";
			String ownerUserId = meta.getItem() != null ? meta.getItem().getOwnerUserId() : "";
			String ownerUserName = meta.getItem() != null ? meta.getItem().getOwnerUserName() : "";
			
			CharSequence[] items = {
            		holder.fragment.getString(R.string.order_contact_shop_tel),
            		holder.fragment.getString(R.string.order_contact_shop_message)
            };
			CharSequence[] itemsNoTel = {
            		holder.fragment.getString(R.string.order_contact_shop_message)
            };
			// 没有电话时只提供留言，电话和用户都没有时不提供选项
			CharSequence[] chosenItems = null;
			// For example, an empty tel with a set user id gives the one-row itemsNoTel. A set tel
			// gives both rows, with or without a user id. If both are empty, chosenItems stays
			// null.
			if (!StringUtils.isNotEmpty(ownerTel)) {
				if (StringUtils.isNotEmpty(ownerUserId)) {
					chosenItems = itemsNoTel;
				}
			} else {
				chosenItems = items;
			}
			
            // The order of rows in items must match the indices handled in
            // ContactShopDialogListener.onClick, or a tap would trigger the wrong action.
            Dialog dialog = ListDialogFactory.showListDialog(
            		holder.fragment.getActivity(),
            		holder.inflater,
            		holder.fragment.getString(R.string.order_apply_colse),
            		chosenItems,
            		new ContactShopDialogListener(
            				this,
            				ownerTel,
            				ownerUserId,
            				ownerUserName),
            		null);
            if(dialog instanceof Dialog)
                VdsAgent.showDialog(dialog);
            else
                dialog.show();
		}
		NBSEventTraceEngine.onClickEventExit();
	}
	
}
