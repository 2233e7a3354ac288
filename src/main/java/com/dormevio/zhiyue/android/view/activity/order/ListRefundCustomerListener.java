/*
 * Starts the customer-refund flow for a list row. It maps the tapped view to its order meta, hides
 * the keyboard and shows a confirm dialog. Only the order id goes on to a
 * ListRefundCustomerConfirmListener, which sends the request if the user accepts.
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
class ListRefundCustomerListener implements View.OnClickListener {
	
	final OrderPlacedListActivity.OrderListViewHolder holder;
	
	ListRefundCustomerListener(OrderPlacedListActivity.OrderListViewHolder holder) {
		this.holder = holder;
	}

	@Override
	@Instrumented
	public void onClick(View v) {
		VdsAgent.onClick(this, v);
		NBSEventTraceEngine.onClickEventEnter(v, this);
		OrderOrderMeta meta = holder.getOrderMeta(v);
		// A view with no order meta opens nothing, but the trace exit below still runs.
		if (meta != null) {
			// The id is captured now, so the confirm step acts on the order that was tapped.
			String orderId = meta.getOrderId();
			InputUtils.hideSoftInput(v);
			DialogUtils.showDialog(holder.fragment.getActivity(),
					holder.inflater, holder.fragment
							.getString(R.string.order_refund_customer_dialog_text), "",
					holder.fragment.getString(R.string.order_refund_text),
					new ListRefundCustomerConfirmListener(this, orderId), null);
		}
		NBSEventTraceEngine.onClickEventExit();
	}
}
