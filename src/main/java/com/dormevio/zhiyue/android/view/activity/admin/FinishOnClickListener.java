/*
 * A dialog button listener that closes the preview activity when clicked. It reports the click to
 * two analytics agents before and after.
 */
package com.dormevio.zhiyue.android.view.activity.admin;

import android.view.View;

import com.dormevio.zhiyue.android.view.widget.DialogHelper;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class FinishOnClickListener implements DialogHelper.DialogClickListener {
    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        NBSEventTraceEngine.onClickEventEnter(v, this);
        // finish is called between the enter and exit trace calls, so the close is recorded inside
        // the click event.
        activity.finish();
        NBSEventTraceEngine.onClickEventExit();
    }

    FinishOnClickListener(TougaoPreviewActivity activity) {
        this.activity = activity;
    }

    final TougaoPreviewActivity activity;
}
