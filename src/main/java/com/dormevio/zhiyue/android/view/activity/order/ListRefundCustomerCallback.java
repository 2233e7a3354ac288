/*
 * Handles the outcome of the refundCustomer request sent by ListRefundCustomerConfirmListener,
 * reaching the row holder through outer.outer. onBegin shows the header progress view.
 * handleResult hides it, dismisses the holder's progress dialog, and then reloads the list with
 * the applied-refund toast or shows the error.
 */
package com.dormevio.zhiyue.android.view.activity.order;

import android.view.View;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.api.model.meta.ActionMessage;
import com.dormevio.zhiyue.android.view.task.ActionTask;

class ListRefundCustomerCallback implements ActionTask.ActionCallback {
	final ListRefundCustomerConfirmListener outer;
	
	ListRefundCustomerCallback(ListRefundCustomerConfirmListener outer) {
		this.outer = outer;
	}

	@Override
	public void handle(Exception e, Object object, int count) {
		// Any result object that is not an ActionMessage throws ClassCastException at this cast.
		handleResult(e, (ActionMessage) object, count);
	}

	@Override
	public void onBegin() {
		outer.outer.holder.fragment.findViewById(R.id.header_progress).setVisibility(View.VISIBLE);
	}

	public void handleResult(Exception e, ActionMessage result, int count) {
		outer.outer.holder.fragment.findViewById(R.id.header_progress).setVisibility(View.GONE);
		if (outer.outer.holder.progressDialog != null) outer.outer.holder.progressDialog.dismiss();
		// Success needs no exception, a result, and code 0; any other mix falls through to the
		// error branch.
		if (e == null && result != null && result.getCode() == 0) {
			++outer.outer.holder.fragment.refreshCount;
			outer.outer.holder.fragment.reload();
			outer.outer.holder.fragment.showToast(R.string.order_applied_refund_text);
		} else {
			// Parts whose source is null add nothing, so a failed result with no exception shows
			// the fail string followed by the result's message.
			String msg = outer.outer.holder.fragment.getString(R.string.action_fail)
					+ (e != null ? e.getMessage() : "")
					+ (result != null ? result.getMessage() : "");
			outer.outer.holder.fragment.showMessage(msg);
		}
	}

}
