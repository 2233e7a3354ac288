/*
 * Sends the refund from the order detail screen once the user accepts. It shows the activity's
 * progress, builds an AccountRequest from the application's model, and calls refund with the
 * activity's current orderId. The result goes to the activity's RefundResultCallback along with
 * the shop-refund success text.
 */
package com.dormevio.zhiyue.android.view.activity.order;

import android.view.View;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.ZhiyueApplication;
import com.dormevio.zhiyue.android.view.widget.DialogUtils;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class RefundConfirmListener implements DialogUtils.DialogClickListener {
	
	final OrderDetailRefundListener outerListener;
	
	RefundConfirmListener(OrderDetailRefundListener outerListener) {
		this.outerListener = outerListener;
	}
	
	@Override
	@Instrumented
	public void onClick(View v) {
		VdsAgent.onClick(this, v);
		NBSEventTraceEngine.onClickEventEnter(v, this);
		// The progress is shown before the request so the result callback can close it.
		outerListener.detailActivity.showProgress(R.string.order_dealing_refund_text);
		// The application object is cast to ZhiyueApplication, so any other Application type
		// throws ClassCastException. A new AccountRequest is built on each accept, and orderId is
		// read at this moment rather than when the dialog opened.
		new com.dormevio.zhiyue.android.view.task.AccountRequest(((ZhiyueApplication) outerListener.detailActivity.getApplication()).getModel()).refund(
				outerListener.detailActivity.orderId, "", "",
				outerListener.detailActivity.new RefundResultCallback(R.string.order_refund_success_from_shop));
		NBSEventTraceEngine.onClickEventExit();
	}
	
}
