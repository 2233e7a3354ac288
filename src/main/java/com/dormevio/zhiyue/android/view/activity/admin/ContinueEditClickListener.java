/*
 * Dialog button listener that hands control back to TougaoAutoSaveActivity.continueEdit, wrapped
 * in the two tracing agents' enter and exit calls. It holds no state besides the activity.
 */
package com.dormevio.zhiyue.android.view.activity.admin;

import android.view.View;

import com.dormevio.zhiyue.android.view.widget.DialogUtils;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class ContinueEditClickListener implements DialogUtils.DialogClickListener {
    final TougaoAutoSaveActivity activity;

    ContinueEditClickListener(TougaoAutoSaveActivity activity) {
        this.activity = activity;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        NBSEventTraceEngine.onClickEventEnter(v, this);
        activity.continueEdit();
        NBSEventTraceEngine.onClickEventExit();
    }
}
