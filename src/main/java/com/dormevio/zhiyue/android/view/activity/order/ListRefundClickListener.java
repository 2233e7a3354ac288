/*
 * Starts the shop-side refund flow for a list row. It maps the tapped view to its order meta,
 * hides the keyboard and asks for confirmation. It passes only the order id to a
 * ListRefundConfirmListener, which sends the refund if the user accepts.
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
class ListRefundClickListener implements View.OnClickListener {
	final OrderPlacedListActivity.OrderListViewHolder holder;
	
	ListRefundClickListener(OrderPlacedListActivity.OrderListViewHolder holder) {
		this.holder = holder;
	}
	
	@Override
	@Instrumented
	public void onClick(View v) {
		VdsAgent.onClick(this, v);
		NBSEventTraceEngine.onClickEventEnter(v, this);
		OrderOrderMeta meta = holder.getOrderMeta(v);
		// When there is no meta for the view, no dialog opens, but the trace exit still runs.
		if (meta != null) {
			// The id is fixed at tap time and held by the confirm listener, so a later change to
			// the row does not change the target.
			String orderId = meta.getOrderId();
			InputUtils.hideSoftInput(v);
			DialogUtils.showDialog(
					holder.fragment.getActivity(),
					holder.inflater,
					holder.fragment.getString(R.string.order_dialog_refund_text),
					"",
					holder.fragment.getString(R.string.order_refund_to_customer),
					new ListRefundConfirmListener(this, orderId), null);
		}
		NBSEventTraceEngine.onClickEventExit();
	}
}
