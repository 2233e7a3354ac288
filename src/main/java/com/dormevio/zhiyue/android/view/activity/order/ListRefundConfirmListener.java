/*
 * Runs when the user accepts the refund dialog. It raises the holder's progress dialog and calls
 * refund for the captured order id with two empty strings and a ListRefundCallback, which
 * dismisses the progress and reloads or reports the error.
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
class ListRefundConfirmListener implements DialogUtils.DialogClickListener {
	final ListRefundClickListener outer;
	final String orderId;
	
	ListRefundConfirmListener(ListRefundClickListener outer, String orderId) {
		this.outer = outer;
		this.orderId = orderId;
	}

	@Override
	@Instrumented
	public void onClick(View v) {
		VdsAgent.onClick(this, v);
		NBSEventTraceEngine.onClickEventEnter(v, this);
		// The progress dialog must be raised before the request so the callback has a dialog to
		// dismiss.
		outer.holder.showProgress(R.string.order_dealing_refund_text);
		// Both extra arguments are passed as empty strings here, as in RefundConfirmListener.
		outer.holder.fragment.request.refund(orderId, "", "", new ListRefundCallback(this));
		NBSEventTraceEngine.onClickEventExit();
	}
	

}
