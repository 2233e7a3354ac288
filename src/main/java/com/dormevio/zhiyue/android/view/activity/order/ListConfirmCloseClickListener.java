/*
 * Starts the close-confirm flow for a list row. It resolves the tapped view to its order meta,
 * hides the soft keyboard, and shows a confirm dialog whose accept action is a
 * ListConfirmCloseListener that carries the order id. No request is sent until the user accepts.
 */
package com.dormevio.zhiyue.android.view.activity.order;

import android.view.View;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.model.meta.order.OrderOrderMeta;
import com.dormevio.zhiyue.android.utils.InputUtils;
import com.dormevio.zhiyue.android.view.widget.DialogUtils;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class ListConfirmCloseClickListener implements View.OnClickListener {
	
	final OrderPlacedListActivity.OrderListViewHolder holder;
	
	ListConfirmCloseClickListener(OrderPlacedListActivity.OrderListViewHolder holder) {
		this.holder = holder;
	}

	@Override
	@Instrumented
	public void onClick(View v) {
		VdsAgent.onClick(this, v);
		NBSEventTraceEngine.onClickEventEnter(v, this);
		OrderOrderMeta meta = holder.getOrderMeta(v);
		// Taps on views with no order meta do nothing, and the trace exit still pairs with the
		// enter call above.
		if (meta != null) {
			// The order id is read before the dialog opens, so the request targets the row as it
			// was when tapped.
			String orderId = meta.getOrderId();
			InputUtils.hideSoftInput(v);
			DialogUtils.showDialog(holder.fragment.getActivity(),
					holder.inflater, holder.fragment
							.getString(R.string.order_to_do_comfirm_customer), "",
					holder.fragment.getString(R.string.order_confirm_order_close),
					new ListConfirmCloseListener(this, orderId), null);
		}
		NBSEventTraceEngine.onClickEventExit();
	}
}
