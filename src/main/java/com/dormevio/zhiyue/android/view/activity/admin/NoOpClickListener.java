/*
 * A dialog button listener whose click only reports to two analytics agents. The activity is left
 * untouched, so a button can have a handler with no effect.
 */
package com.dormevio.zhiyue.android.view.activity.admin;

import android.view.View;

import com.dormevio.zhiyue.android.view.widget.DialogHelper;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class NoOpClickListener implements DialogHelper.DialogClickListener {
    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        NBSEventTraceEngine.onClickEventEnter(v, this);
        // The exit call directly follows the enter call because no action runs between them.
        NBSEventTraceEngine.onClickEventExit();
    }

    NoOpClickListener(TougaoPreviewActivity activity) {
        this.activity = activity;
    }

    final TougaoPreviewActivity activity;
}
