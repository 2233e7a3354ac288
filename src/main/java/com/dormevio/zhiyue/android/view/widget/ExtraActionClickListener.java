/*
 * Forwards a click on the extra action button to the controller's moreActionListener, wrapped in
 * the analytics click hooks so that the trace covers the call.
 */
package com.dormevio.zhiyue.android.view.widget;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * 扩展操作按钮监听器
 * 点击时通知 moreActionListener
 */
@NBSInstrumented
class ExtraActionClickListener implements View.OnClickListener {
    ExtraActionClickListener(CommentInputController owner) {
        this.owner = owner;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        NBSEventTraceEngine.onClickEventEnter(v, this);
        // Without a registered listener the click is still traced but has no other effect.
        if (owner.moreActionListener != null) {
            owner.moreActionListener.onMoreClick();
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    private final CommentInputController owner;
}
