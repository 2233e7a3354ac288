/*
 * Retry button listener for the upload-failure dialog built by UploadStatusReceiver. It reaches
 * TougaoAutoSaveActivity through the receiver and calls continueEdit, the same action
 * ContinueEditClickListener takes directly on its activity.
 */
package com.dormevio.zhiyue.android.view.activity.admin;

import android.view.View;

import com.dormevio.zhiyue.android.view.widget.DialogUtils;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class RetryEditClickListener implements DialogUtils.DialogClickListener {
    final UploadStatusReceiver receiver;

    RetryEditClickListener(UploadStatusReceiver receiver) {
        this.receiver = receiver;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        NBSEventTraceEngine.onClickEventEnter(v, this);
        receiver.activity.continueEdit();
        NBSEventTraceEngine.onClickEventExit();
    }
}
