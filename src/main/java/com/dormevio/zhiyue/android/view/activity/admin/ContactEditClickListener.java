package com.dormevio.zhiyue.android.view.activity.admin;

import android.view.View;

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
        NBSEventTraceEngine.onClickEventExit();
    }
}
