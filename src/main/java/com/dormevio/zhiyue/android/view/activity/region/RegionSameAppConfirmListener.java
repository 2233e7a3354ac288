/*
 * Positive-button listener for the same-app region confirmation. It starts the prepared load task
 * with the chosen region's id and the callback held by the click listener that showed the dialog.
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
class RegionSameAppConfirmListener implements DialogUtils.DialogClickListener {
    final RegionConfirmClickListener parent;
    /**
     * This task was built with the parent app's model when the current app has a parent, so the
     * load runs against that model.
     */
    final RegionLoadTask action;

    RegionSameAppConfirmListener(RegionConfirmClickListener parent, RegionLoadTask action) {
        this.parent = parent;
        this.action = action;
    }

    @Override
    @Instrumented
    public void onClick(View v) {

        VdsAgent.onClick(this,v);
        NBSEventTraceEngine.onClickEventEnter(v, this);
        // Region and callback are read from the parent at click time, not copied when the dialog
        // was built.
        action.load(parent.region.getId(), parent.callback);
        NBSEventTraceEngine.onClickEventExit();
    }
}
