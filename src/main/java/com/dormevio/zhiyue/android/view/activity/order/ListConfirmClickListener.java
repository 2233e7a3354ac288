/*
 * Starts the order-confirm flow from a list row. It looks up the order meta for the tapped view,
 * hides the keyboard and opens a confirm dialog. Only the order id is passed on, held in a
 * ListConfirmListener that sends the request if the user accepts.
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
class ListConfirmClickListener implements View.OnClickListener {
	final OrderPlacedListActivity.OrderListViewHolder holder;
	
	ListConfirmClickListener(OrderPlacedListActivity.OrderListViewHolder holder) {
		this.holder = holder;
	}
	
	@Override
	@Instrumented
	public void onClick(View v) {
		VdsAgent.onClick(this, v);
		NBSEventTraceEngine.onClickEventEnter(v, this);
		OrderOrderMeta meta = holder.getOrderMeta(v);
		// With no meta, no dialog opens, but the trace exit below is still reached.
		if (meta != null) {
			// The id is copied into a final field of the confirm listener now, so the later
			// request uses the order that was tapped.
			String orderId = meta.getOrderId();
			InputUtils.hideSoftInput(v);
			DialogUtils.showDialog(holder.fragment.getActivity(),
					holder.inflater, holder.fragment
							.getString(R.string.order_confirm_customer_dialog_text), "",
					holder.fragment.getString(R.string.order_confirm_text),
					new ListConfirmListener(this, orderId), null);
		}
		NBSEventTraceEngine.onClickEventExit();
	}
	
}
