/*
 * Runs when the user accepts the order-confirm dialog. It shows the holder's progress dialog and
 * calls confirmOrder with the captured order id, handing the outcome to a ListConfirmCallback that
 * hides the progress and reloads the list or shows an error.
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
class ListConfirmListener implements DialogUtils.DialogClickListener {
	final ListConfirmClickListener outer;
	final String orderId;
	
	ListConfirmListener(ListConfirmClickListener outer, String orderId) {
		this.outer = outer;
		this.orderId = orderId;
	}

	@Override
	@Instrumented
	public void onClick(View v) {
		VdsAgent.onClick(this, v);
		NBSEventTraceEngine.onClickEventEnter(v, this);
		// The progress is shown first so that the callback's dismiss closes it whether the request
		// succeeds or fails.
		outer.holder.showProgress(R.string.order_pay_fail_apli_doing);
		// The callback keeps this listener as its outer so it can reach the holder in two steps.
		outer.holder.fragment.request.confirmOrder(orderId, new ListConfirmCallback(this));
		NBSEventTraceEngine.onClickEventExit();
	}
	

}
