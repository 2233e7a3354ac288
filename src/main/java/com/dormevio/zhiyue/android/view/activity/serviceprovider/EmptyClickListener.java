/*
 * Dialog click handler that only reports the click to the VdsAgent and NBSEventTraceEngine tracing
 * hooks and takes no action on the activity it holds.
 */
package com.dormevio.zhiyue.android.view.activity.serviceprovider;

import android.view.View;

import com.dormevio.zhiyue.android.view.widget.DialogUtils;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class EmptyClickListener implements DialogUtils.DialogClickListener {
    final ServiceCollectionsActivity activity;

    EmptyClickListener(ServiceCollectionsActivity activity) {
        this.activity = activity;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        NBSEventTraceEngine.onClickEventEnter(v,this);
            // Exit follows enter directly, so the traced click span wraps no work between them.
            NBSEventTraceEngine.onClickEventExit();
    }
}
