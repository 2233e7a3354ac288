/*
 * Runs when the user accepts the customer-refund dialog. It shows the holder's progress dialog and
 * calls refundCustomer with the captured order id, passing a ListRefundCustomerCallback that
 * closes the progress and reloads the list or shows an error.
 */
package com.dormevio.zhiyue.android.view.activity.order;

import android.view.View;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.view.widget.DialogUtils;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class ListRefundCustomerConfirmListener implements DialogUtils.DialogClickListener {
	final ListRefundCustomerListener outer;
	final String orderId;
	
	ListRefundCustomerConfirmListener(ListRefundCustomerListener outer, String orderId) {
		this.outer = outer;
		this.orderId = orderId;
	}

	@Override
	@Instrumented
	public void onClick(View v) {
		VdsAgent.onClick(this, v);
		NBSEventTraceEngine.onClickEventEnter(v, this);
		// The progress dialog is raised first so the callback's dismiss always has a dialog to
		// close.
		outer.holder.showProgress(R.string.order_dealing_refund_text);
		// This calls refundCustomer, not refund, and takes only the order id, unlike
		// ListRefundConfirmListener.
		outer.holder.fragment.request.refundCustomer(orderId, new ListRefundCustomerCallback(this));
		NBSEventTraceEngine.onClickEventExit();
	}

}
