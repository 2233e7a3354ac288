/*
 * Completes a confirmed contact deletion. It returns RESULT_OK with a result built from a false
 * contact flag and an empty name, address and phone, then finishes TougaoContactEditActivity. No
 * task is started here; the caller only receives the cleared values in the result.
 */
package com.dormevio.zhiyue.android.view.activity.admin;

import android.view.View;

import com.dormevio.zhiyue.android.view.widget.DialogUtils;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class ContactDeleteConfirmListener implements DialogUtils.DialogClickListener {
    final ContactDeleteClickListener contactDeleteClick;

    ContactDeleteConfirmListener(ContactDeleteClickListener contactDeleteClick) {
        this.contactDeleteClick = contactDeleteClick;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        NBSEventTraceEngine.onClickEventEnter(v, this);
        // The false flag and the three empty strings are what the caller receives as the contact
        // state.
        boolean hasContact = false;
        contactDeleteClick.activity.setResult(contactDeleteClick.activity.RESULT_OK,
                contactDeleteClick.activity.buildResult(hasContact, "", "", ""));
        // finish runs after setResult, so the result set just before is the one returned.
        contactDeleteClick.activity.finish();
        NBSEventTraceEngine.onClickEventExit();
    }
}
