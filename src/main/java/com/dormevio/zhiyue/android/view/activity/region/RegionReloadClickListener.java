/*
 * Dialog button listener that starts a region load on PortalRegionListActivity with false. It then
 * clears both the selected and the required region flags in user settings for the app's device id.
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
class RegionReloadClickListener implements DialogUtils.DialogClickListener {
    final PortalRegionListActivity activity;
    final UserSettings regionStore;

    RegionReloadClickListener(PortalRegionListActivity activity, UserSettings regionStore) {
        this.activity = activity;
        this.regionStore = regionStore;
    }

    @Override
    @Instrumented
    public void onClick(View view) {

        VdsAgent.onClick(this,view);
        NBSEventTraceEngine.onClickEventEnter(view, this);
        // Unlike RegionLoadClickListener, this passes false to load and writes false for required;
        // both listeners clear the selected flag.
        activity.load(false);
        regionStore.setRegionSelected(((ZhiyueApplication) activity.getApplication()).getAppDeviceId(), false);
        regionStore.setRegionRequired(((ZhiyueApplication) activity.getApplication()).getAppDeviceId(), false);
        NBSEventTraceEngine.onClickEventExit();
    }
}
