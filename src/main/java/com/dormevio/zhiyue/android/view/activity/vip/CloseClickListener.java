/*
 * Dialog button action that finishes the bind-phone verify activity, with the finish call wrapped
 * in the click-tracing enter and exit hooks.
 */
package com.dormevio.zhiyue.android.view.activity.vip;

import android.view.View;

import com.dormevio.zhiyue.android.view.widget.DialogUtils.DialogClickListener;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class CloseClickListener implements DialogClickListener {
    final VipSnsLoginBindPhoneVerifyActivity activity;

    CloseClickListener(VipSnsLoginBindPhoneVerifyActivity activity) {
        this.activity = activity;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        NBSEventTraceEngine.onClickEventEnter(v, this);
        // The whole screen is finished, not just the dialog, so the user leaves the verify flow.
        activity.finish();
        NBSEventTraceEngine.onClickEventExit();
    }
}
