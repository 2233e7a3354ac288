/*
 * Runs when the user accepts the close-confirm dialog. It shows the holder's progress dialog and
 * sends confirmOrder for the captured order id with a ListConfirmCloseCallback, which later
 * dismisses that dialog and reports the result.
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
class ListConfirmCloseListener implements DialogUtils.DialogClickListener {
	final ListConfirmCloseClickListener outer;
	final String orderId;
	
	ListConfirmCloseListener(ListConfirmCloseClickListener outer, String orderId) {
		this.outer = outer;
		this.orderId = orderId;
	}

	@Override
	@Instrumented
	public void onClick(View v) {
		VdsAgent.onClick(this, v);
		NBSEventTraceEngine.onClickEventEnter(v, this);
		// The progress dialog is raised before the request is sent so that the callback's dismiss
		// has a dialog to close.
		outer.holder.showProgress(R.string.order_doing_deal_text);
		// This is the same request as in ListConfirmListener; only the progress text and the
		// success toast in the callback differ.
		outer.holder.fragment.request.confirmOrder(orderId, new ListConfirmCloseCallback(this));
		NBSEventTraceEngine.onClickEventExit();
	}

}
