/*
 * Discard button listener for the upload-failure dialog raised by UploadStatusReceiver. It reaches
 * the activity through the receiver and removes the draft cached under that activity's clipId from
 * draftCache, without closing the activity.
 */
package com.dormevio.zhiyue.android.view.activity.admin;

import android.view.View;

import com.dormevio.zhiyue.android.view.widget.DialogUtils;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class DraftDiscardClickListener implements DialogUtils.DialogClickListener {
    final UploadStatusReceiver receiver;

    DraftDiscardClickListener(UploadStatusReceiver receiver) {
        this.receiver = receiver;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        NBSEventTraceEngine.onClickEventEnter(v, this);
        receiver.activity.draftCache.remove(receiver.activity.clipId);
        NBSEventTraceEngine.onClickEventExit();
    }
}
