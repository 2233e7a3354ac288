/*
 * Dismisses the score dialog on click and, if the fragment has a callback, tells it the dialog
 * closed with true; the work sits between the enter and exit hooks of two analytics SDKs.
 */
package com.dormevio.zhiyue.android.view.widget;

import android.app.Dialog;
import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class ScoreDialogClickListener implements View.OnClickListener {

	final Dialog dialog;
	final ScoreDingDialogFragment fragment;

	ScoreDialogClickListener(ScoreDingDialogFragment fragment, Dialog dialog) {
		this.fragment = fragment;
		this.dialog = dialog;
	}

	@Override
	@Instrumented
	public void onClick(View v) {
		VdsAgent.onClick(this, v);
		NBSEventTraceEngine.onClickEventEnter(v, this);
		dialog.dismiss();
		if (fragment.callback != null)
			fragment.callback.onDialogClosed(true);

		// Closes the trace opened by onClickEventEnter above.
		NBSEventTraceEngine.onClickEventExit();
	}
}
