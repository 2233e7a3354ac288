/*
 * Click handler for the next step on VipStepsActivity that calls its sendByType with the fixed
 * type "1", inside the click-tracing hooks.
 */
package com.dormevio.zhiyue.android.view.activity.vip;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class StepsNextClickListener implements View.OnClickListener {
    final VipStepsActivity activity;

    StepsNextClickListener(VipStepsActivity activity) {
        this.activity = activity;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        NBSEventTraceEngine.onClickEventEnter(v, this);
        // The type is a constant here, unlike GetVerifyCodeClickListener, which passes the
        // activity's own sendType.
        activity.sendByType("1");
        NBSEventTraceEngine.onClickEventExit();
    }
}
