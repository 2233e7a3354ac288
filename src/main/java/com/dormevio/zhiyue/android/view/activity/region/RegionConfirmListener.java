/*
 * Positive-button listener for the plain region confirmation. It starts the prepared load task
 * with the region's id and the callback held by the click listener.
 */
package com.dormevio.zhiyue.android.view.activity.region;

import android.view.View;

import com.dormevio.zhiyue.android.view.task.RegionLoadTask;
import com.dormevio.zhiyue.android.view.widget.DialogUtils;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class RegionConfirmListener implements DialogUtils.DialogClickListener {
    /**
     * The click listener that built this one; its region and callback are read at click time.
     */
    final RegionConfirmClickListener parent;
    final RegionLoadTask action;

    RegionConfirmListener(RegionConfirmClickListener parent, RegionLoadTask action) {
        this.parent = parent;
        this.action = action;
    }

    @Override
    @Instrumented
    public void onClick(View v) {

        VdsAgent.onClick(this,v);
        NBSEventTraceEngine.onClickEventEnter(v, this);
        // Each confirm click calls load on the same task object, which was created when the dialog
        // was shown.
        action.load(parent.region.getId(), parent.callback);
        NBSEventTraceEngine.onClickEventExit();
    }
}
