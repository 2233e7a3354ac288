/*
 * Handles the confirm button of the cancel-collection dialog for a collected SP item. It builds a
 * CollectApi from the app's user context. If an item is present, it calls cancelCollect with a
 * null first argument and passes the outcome to CancelSpCollectCallback, which is given this
 * listener.
 */
package com.dormevio.zhiyue.android.view.activity.vip;

import android.view.View;

import com.dormevio.zhiyue.android.model.meta.sp.SpItem;
import com.dormevio.zhiyue.android.view.task.CollectApi;
import com.dormevio.zhiyue.android.view.widget.DialogUtils;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class CancelSpCollectListener implements DialogUtils.DialogClickListener {

    final CollectedSpLongClickListener parent;
    final SpItem item;
    final int position;

    CancelSpCollectListener(CollectedSpLongClickListener parent, SpItem item, int position) {
        super();
        this.parent = parent;
        this.item = item;
        this.position = position;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        NBSEventTraceEngine.onClickEventEnter(v, this);
        CollectApi collectApi = new CollectApi(parent.fragment.app.getUserContext());
        // With no item the click ends before any request, after the trace event is closed.
        if (item == null) {
            NBSEventTraceEngine.onClickEventExit();
            return;
        }

        collectApi.cancelCollect(null, item, new CancelSpCollectCallback(this));
        NBSEventTraceEngine.onClickEventExit();
    }
}
