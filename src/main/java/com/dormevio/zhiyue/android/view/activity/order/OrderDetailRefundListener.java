/*
 * Starts the refund flow from the order detail screen. It hides the keyboard for the screen's
 * input view and shows a confirm dialog, with a RefundConfirmListener that sends the refund for
 * the screen's order when the user accepts. The order id is not captured here; the confirm
 * listener reads it from the activity when it runs.
 */
package com.dormevio.zhiyue.android.view.activity.order;

import android.view.View;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.utils.InputUtils;
import com.dormevio.zhiyue.android.view.widget.DialogUtils;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * 退款
 */
@NBSInstrumented
class OrderDetailRefundListener implements View.OnClickListener {
	
	final OrderPlacedDetailActivity detailActivity;
	
	OrderDetailRefundListener(OrderPlacedDetailActivity detailActivity) {
		this.detailActivity = detailActivity;
	}

	@Override
	@Instrumented
	public void onClick(View v) {
		VdsAgent.onClick(this, v);
		NBSEventTraceEngine.onClickEventEnter(v, this);
		// The keyboard is hidden on detailActivity.inputView, not on the tapped view.
		InputUtils.hideSoftInput(detailActivity.inputView);
		// This overload takes a boolean before the listener, unlike the list-row dialogs, which
		// pass a listener and then null.
		DialogUtils.showDialog(detailActivity, detailActivity.getLayoutInflater(),
				detailActivity.getString(R.string.order_dialog_refund_text), "",
				detailActivity.getString(R.string.btn_ok), true,
				new RefundConfirmListener(this));
		NBSEventTraceEngine.onClickEventExit();
	}

}
