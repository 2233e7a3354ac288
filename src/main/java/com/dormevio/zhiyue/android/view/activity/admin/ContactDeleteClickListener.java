/*
 * Handles a delete tap in TougaoContactEditActivity by showing a confirm dialog whose message is
 * the current name field text. The contact is only dropped if the user confirms, through
 * ContactDeleteConfirmListener.
 */
package com.dormevio.zhiyue.android.view.activity.admin;

import android.view.View;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.view.widget.DialogUtils;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class ContactDeleteClickListener implements View.OnClickListener {
    final TougaoContactEditActivity activity;

    ContactDeleteClickListener(TougaoContactEditActivity activity) {
        this.activity = activity;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        NBSEventTraceEngine.onClickEventEnter(v, this);
        // The listener passes itself to the confirm listener, so the confirm step reaches the same
        // activity through this listener's activity field.
        DialogUtils.showConfirmDialog(activity.getActivity(), activity.getLayoutInflater(), activity
                .getString(R.string.ask_contact_delete), activity.nameView.getText().toString(),
                new ContactDeleteConfirmListener(this));
        NBSEventTraceEngine.onClickEventExit();
    }
}
