/*
 * Dialog button listener that starts a region load on PortalRegionListActivity with true. It then
 * records in user settings, keyed by the app's device id, that no region is selected and that one
 * is required.
 */
package com.dormevio.zhiyue.android.view.activity.region;

import android.view.View;

import com.dormevio.zhiyue.android.ZhiyueApplication;
import com.dormevio.zhiyue.android.utils.UserSettings;
import com.dormevio.zhiyue.android.view.widget.DialogUtils;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class RegionLoadClickListener implements DialogUtils.DialogClickListener {
    final PortalRegionListActivity activity;
    final UserSettings regionStore;

    RegionLoadClickListener(PortalRegionListActivity activity, UserSettings regionStore) {
        this.activity = activity;
        this.regionStore = regionStore;
    }

    @Override
    @Instrumented
    public void onClick(View view) {

        VdsAgent.onClick(this,view);
        NBSEventTraceEngine.onClickEventEnter(view, this);
        activity.load(true);
        // Both flags use the same device id as key. Compared with RegionReloadClickListener, the
        // only differences are the true passed to load and the true written for required.
        regionStore.setRegionSelected(((ZhiyueApplication) activity.getApplication()).getAppDeviceId(), false);
        regionStore.setRegionRequired(((ZhiyueApplication) activity.getApplication()).getAppDeviceId(), true);
        NBSEventTraceEngine.onClickEventExit();
    }
}
