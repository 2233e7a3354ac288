/*
 * Serves two roles in the shop-side refund flow. As the dialog's confirm listener, it shows a
 * progress dialog and sends the refund for orderId with itself as callback. As that callback, it
 * hides the header spinner and closes the progress dialog, then either reloads the list or shows
 * the error.
 */
package com.dormevio.zhiyue.android.view.activity.order;

import android.view.View;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.api.model.meta.ActionMessage;
import com.dormevio.zhiyue.android.view.task.ActionTask;
import com.dormevio.zhiyue.android.view.widget.DialogUtils;

/**
 * Confirm button of the refund-to-customer dialog and the callback of the refund it sends: on
 * success the list reloads.
 */
class ListRefundToCustomerConfirmCallbackListener implements DialogUtils.DialogClickListener,
		ActionTask.ActionCallback<ActionMessage> {
	final ListRefundToCustomerClickListener outer;
	final String orderId;

	ListRefundToCustomerConfirmCallbackListener(ListRefundToCustomerClickListener outer, String orderId) {
		this.outer = outer;
		this.orderId = orderId;
	}

	@Override
	public void onClick(View v) {
		outer.holder.showProgress(R.string.order_dealing_refund_text);
		// Passing this as the callback ties the request's onBegin and handle to the same order id
		// captured at construction.
		outer.holder.fragment.request.refund(orderId, "", "", this);
	}

	@Override
	public void onBegin() {
		outer.holder.fragment.findViewById(R.id.header_progress).setVisibility(View.VISIBLE);
	}

	@Override
	public void handle(Exception e, ActionMessage result, int what) {
		OrderPlacedListActivity fragment = outer.holder.fragment;
		fragment.findViewById(R.id.header_progress).setVisibility(View.GONE);
		if (outer.holder.progressDialog != null) outer.holder.progressDialog.dismiss();
		if (e == null && result != null && result.getCode() == 0) {
			// Counting the success lets the list activity answer RESULT_OK when it finishes.
			++fragment.refreshCount;
			fragment.reload();
			fragment.showToast(R.string.order_refund_success_from_shop);
		} else {
			fragment.showMessage(fragment.getString(R.string.action_fail)
					+ (e != null ? e.getMessage() : "")
					+ (result != null ? result.getMessage() : ""));
		}
	}
}
