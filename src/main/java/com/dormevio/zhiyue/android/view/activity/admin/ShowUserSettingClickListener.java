/*
 * Click listener that opens the user setting view of TougaoAutoSaveActivity and passes the current
 * value from its userSettings. The value is read at click time.
 */
package com.dormevio.zhiyue.android.view.activity.admin;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class ShowUserSettingClickListener implements View.OnClickListener {
    final TougaoAutoSaveActivity activity;

    ShowUserSettingClickListener(TougaoAutoSaveActivity activity) {
        this.activity = activity;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        NBSEventTraceEngine.onClickEventEnter(v, this);
        activity.showUserSetting(activity.userSettings.getSettingValue());
        NBSEventTraceEngine.onClickEventExit();
    }
}
