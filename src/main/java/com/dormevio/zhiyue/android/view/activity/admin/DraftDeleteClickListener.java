/*
 * Dialog button listener that removes the draft cached under the activity's clipId from
 * draftCache. The key is read at click time, so the entry removed belongs to whatever clip the
 * activity holds when the button is pressed.
 */
package com.dormevio.zhiyue.android.view.activity.admin;

import android.view.View;

import com.dormevio.zhiyue.android.view.widget.DialogUtils;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class DraftDeleteClickListener implements DialogUtils.DialogClickListener {
    final TougaoAutoSaveActivity activity;

    DraftDeleteClickListener(TougaoAutoSaveActivity activity) {
        this.activity = activity;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        NBSEventTraceEngine.onClickEventEnter(v, this);
        activity.draftCache.remove(activity.clipId);
        NBSEventTraceEngine.onClickEventExit();
    }
}
