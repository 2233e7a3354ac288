/*
 * Receives the result of the confirmOrder request sent by ListConfirmListener and reaches the
 * shared row holder through outer.outer. onBegin shows the header progress view. handleResult
 * hides it again, dismisses the holder's progress dialog, and then either reloads the list or
 * shows an error.
 */
package com.dormevio.zhiyue.android.view.activity.order;

import android.view.View;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.api.model.meta.ActionMessage;
import com.dormevio.zhiyue.android.view.task.ActionTask;

class ListConfirmCallback implements ActionTask.ActionCallback {
	final ListConfirmListener outer;
	
	ListConfirmCallback(ListConfirmListener outer) {
		this.outer = outer;
	}

	@Override
	public void handle(Exception e, Object object, int count) {
		// A result object that is not an ActionMessage throws ClassCastException here.
		handleResult(e, (ActionMessage) object, count);
		
	}

	@Override
	public void onBegin() {
		outer.outer.holder.fragment.findViewById(R.id.header_progress).setVisibility(View.VISIBLE);
	}

	public void handleResult(Exception e, ActionMessage result, int count) {
		outer.outer.holder.fragment.findViewById(R.id.header_progress).setVisibility(View.GONE);
		if (outer.outer.holder.progressDialog != null) outer.outer.holder.progressDialog.dismiss();
		// Success needs three things: no exception, a non-null result, and code 0. refreshCount is
		// raised before reload is called.
		if (e == null && result != null && result.getCode() == 0) {
			++outer.outer.holder.fragment.refreshCount;
			outer.outer.holder.fragment.reload();
			outer.outer.holder.fragment.showToast(R.string.order_paied_to_shop);
		} else {
			// The error text joins the fail string, the exception message and the result message,
			// leaving out each part whose source is null.
			String msg = outer.outer.holder.fragment.getString(R.string.action_fail)
					+ (e != null ? e.getMessage() : "")
					+ (result != null ? result.getMessage() : "");
			outer.outer.holder.fragment.showMessage(msg);
		}
	}

}
