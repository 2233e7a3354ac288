/*
 * Handles taps on a topic page's new-message reply view. A tap hides that view, opens the VIP
 * message center with the REQ_CHAT_LOGIN request code, and clears the new-message flag for the
 * current user and clip. It reads the owner block's fields directly, so the block must already
 * have set zhiyueModel and clipId.
 */
package com.dormevio.zhiyue.android.view.activity.article.topic;

import android.view.View;

import com.dormevio.zhiyue.android.view.activity.fixnav.FixNavActivity;
import com.dormevio.zhiyue.android.view.activity.vip.VipMessageCenterActivity;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/* package */
@NBSInstrumented
class NewMsgClickListener implements View.OnClickListener {

    /**
     * The owning block; its replyView, zhiyueModel and clipId are read on every click.
     */
    final TopicMainBlock owner;

    /* package */
    NewMsgClickListener(TopicMainBlock owner) {
        this.owner = owner;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        // This trace-enter call is paired with onClickEventExit at the end of the method.
        NBSEventTraceEngine.onClickEventEnter(v, this);
        owner.replyView.setVisibility(View.GONE);
        VipMessageCenterActivity.start(owner.getActivity(),
                FixNavActivity.REQ_CHAT_LOGIN);
        owner.zhiyueModel.getAppCountsManager().clearNewMsgFlag(
                owner.zhiyueModel.getUserId(), owner.clipId);
        NBSEventTraceEngine.onClickEventExit();
    }
}
