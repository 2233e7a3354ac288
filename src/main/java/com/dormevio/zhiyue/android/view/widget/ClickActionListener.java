/*
 * Click handler that toggles the owning controller's extra panel. The two analytics SDK hooks run
 * first, and the enter and exit trace calls bracket the toggle so the traced click event covers
 * its work.
 */
package com.dormevio.zhiyue.android.view.widget;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * 点击操作按钮监听器
 * 点击时切换扩展面板
 */
@NBSInstrumented
class ClickActionListener implements View.OnClickListener {
    ClickActionListener(CommentInputController owner) {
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
