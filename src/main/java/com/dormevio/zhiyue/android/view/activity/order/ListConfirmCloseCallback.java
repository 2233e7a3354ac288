/*
 * Reports the outcome of the confirmOrder request sent by ListConfirmCloseListener, reaching the
 * row holder through outer.outer. It follows the same steps as the other list callbacks: show the
 * header progress in onBegin, then hide it and dismiss the progress dialog on completion. On
 * success it reloads the list and toasts the done text.
 */
package com.dormevio.zhiyue.android.view.activity.order;

import android.view.View;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.api.model.meta.ActionMessage;
import com.dormevio.zhiyue.android.view.task.ActionTask;

class ListConfirmCloseCallback implements ActionTask.ActionCallback {
	final ListConfirmCloseListener outer;
	
	ListConfirmCloseCallback(ListConfirmCloseListener outer) {
		this.outer = outer;
	}

	@Override
	public void handle(Exception e, Object object, int count) {
		// The cast expects an ActionMessage; any other type throws ClassCastException.
		handleResult(e, (ActionMessage) object, count);
	}

	@Override
	public void onBegin() {
		outer.outer.holder.fragment.findViewById(R.id.header_progress).setVisibility(View.VISIBLE);
	}

	public void handleResult(Exception e, ActionMessage result, int count) {
		outer.outer.holder.fragment.findViewById(R.id.header_progress).setVisibility(View.GONE);
		if (outer.outer.holder.progressDialog != null) outer.outer.holder.progressDialog.dismiss();
		// A non-zero code is treated as failure even when no exception was raised.
		if (e == null && result != null && result.getCode() == 0) {
			++outer.outer.holder.fragment.refreshCount;
			outer.outer.holder.fragment.reload();
			outer.outer.holder.fragment.showToast(R.string.order_done_text);
		} else {
			// For example, with no exception and a result whose message is m, the text is the fail
			// string followed by m.
			String msg = outer.outer.holder.fragment.getString(R.string.action_fail)
					+ (e != null ? e.getMessage() : "")
					+ (result != null ? result.getMessage() : "");
			outer.outer.holder.fragment.showMessage(msg);
		}
	}

}
