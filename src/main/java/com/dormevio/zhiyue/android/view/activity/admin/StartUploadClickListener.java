/*
 * A dialog button listener that starts an UploadTask when clicked. The task is handed this
 * listener, through which it can reach the preview activity, the title and the confirm listener
 * held in the fields. The launch is bracketed by calls to two analytics agents.
 */
package com.dormevio.zhiyue.android.view.activity.admin;

import android.os.AsyncTask;
import android.view.View;

import com.dormevio.zhiyue.android.view.task.ActionMessageTask.ConfirmListener;
import com.dormevio.zhiyue.android.view.widget.DialogHelper;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSAsyncTaskInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class StartUploadClickListener implements DialogHelper.DialogClickListener {

    final String title;

    final ConfirmListener viewHolder;

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        NBSEventTraceEngine.onClickEventEnter(v, this);
        UploadTask task = new UploadTask(this);
        // The task takes no parameters, so an empty array is passed.
        Void[] params = new Void[0];
        // An AsyncTask is passed, with the empty array, to the analytics instrumentation's execute
        // instead of being started directly.
        if (!(task instanceof AsyncTask)) {
            task.execute(params);
        } else {
            NBSAsyncTaskInstrumentation.execute((AsyncTask) task, params);
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    StartUploadClickListener(TougaoPreviewActivity activity,
                             String s,
                             ConfirmListener confirmlistener) {
        this.activity = activity;
        title = s;
        viewHolder = confirmlistener;
    }

    final TougaoPreviewActivity activity;
}
