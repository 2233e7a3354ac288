/*
 * Click handler that asks the NavigationHandler to open the settings screen, with the click
 * reported to the VdsAgent and NBSEventTraceEngine hooks.
 */
package com.dormevio.zhiyue.android.view.utils.listener.navigation;

import android.view.View;

import com.dormevio.zhiyue.android.view.navigation.action.NavigationHandler;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * Opens the settings screen.
 */
@NBSInstrumented
public class SettingClickListener implements View.OnClickListener {

    final NavigationHandler navigator;

    public SettingClickListener(NavigationHandler navigator) {
        this.navigator = navigator;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        // The enter and exit calls bracket openSettings, so the traced event covers the whole
        // navigation step.
        NBSEventTraceEngine.onClickEventEnter(v, this);
        navigator.openSettings();
        NBSEventTraceEngine.onClickEventExit();
    }
}
