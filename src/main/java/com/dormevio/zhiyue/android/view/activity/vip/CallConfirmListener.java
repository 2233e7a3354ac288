/*
 * Confirm action of the service-call dialog: it reads servicePhone through the CallClickListener
 * that created it and passes it to InputUtils.dialPhone.
 */
package com.dormevio.zhiyue.android.view.activity.vip;

import android.view.View;

import com.dormevio.zhiyue.android.utils.InputUtils;
import com.dormevio.zhiyue.android.view.widget.DialogUtils.DialogClickListener;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class CallConfirmListener implements DialogClickListener {
    final CallClickListener parent;

    CallConfirmListener(CallClickListener parent) {
        this.parent = parent;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        NBSEventTraceEngine.onClickEventEnter(v, this);
        // Concatenating with an empty string turns servicePhone into a String, and the value is
        // read at click time rather than when the dialog was built.
        InputUtils.dialPhone(parent.activity.getActivity(), "" + parent.activity.servicePhone);
        NBSEventTraceEngine.onClickEventExit();
    }
}
