/*
 * Click handler that toggles the owning controller's extra panel, in the same way as
 * ClickActionListener. The analytics enter and exit hooks surround the toggle so the trace covers
 * it.
 */
package com.dormevio.zhiyue.android.view.widget;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * 输入操作按钮点击监听器
 * 点击时切换扩展面板
 */
@NBSInstrumented
class InputActionClickListener implements View.OnClickListener {
    InputActionClickListener(CommentInputController owner) {
        this.owner = owner;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        NBSEventTraceEngine.onClickEventEnter(v, this);
        owner.toggleExtraPanel();
        NBSEventTraceEngine.onClickEventExit();
    }

    private final CommentInputController owner;
}
