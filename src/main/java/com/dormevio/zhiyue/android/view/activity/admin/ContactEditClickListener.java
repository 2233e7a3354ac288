/*
 * Click handler that opens the contact editor for a result and re-shows the keyboard on the
 * contribution screen. Tracking enter and exit calls wrap the whole handler.
 */
package com.dormevio.zhiyue.android.view.activity.admin;

import android.view.View;

import com.dormevio.zhiyue.android.utils.InputUtils;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class ContactEditClickListener implements View.OnClickListener {
    final BaseTougaoActivity activity;

    ContactEditClickListener(BaseTougaoActivity activity) {
        this.activity = activity;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        NBSEventTraceEngine.onClickEventEnter(v, this);
        // 启动联系方式编辑页面
        TougaoContactEditActivity.start(activity.getActivity(), 5);
        // Only the contribution screen asks for the keyboard again, on the body field and then the title field.
        if (activity instanceof TougaoActivity) {
            InputUtils.showKeyboard(activity.bodyEdit, activity.getActivity(), true);
            InputUtils.showKeyboard(activity.titleEdit, activity.getActivity(), true);
        }
        // This exit call pairs with the enter call at the top, so the editor launch falls between
        // them.
        NBSEventTraceEngine.onClickEventExit();
    }
}
