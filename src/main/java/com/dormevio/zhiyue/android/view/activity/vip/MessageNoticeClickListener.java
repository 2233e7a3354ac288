/*
 * Opens the content behind a notice-style message. Unlike the comment listeners, it does not touch
 * the article handler. A contribution is logged with the normal notice mode and opened by its own
 * id. Any message without a contribution is handled through its article: that article is logged
 * with the unknown mode and opened by its id. In both cases a non-blank tabloid item id routes to
 * the tabloid opener along with that id.
 */
package com.dormevio.zhiyue.android.view.activity.vip;

import android.view.View;

import com.dormevio.zhiyue.android.model.meta.message.Message;
import com.dormevio.zhiyue.android.utils.ActionTracker;
import com.dormevio.zhiyue.android.utils.StringUtils;
import com.dormevio.zhiyue.android.api.log.LogEvent;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class MessageNoticeClickListener implements View.OnClickListener {

    final MessageListAdapter.LikeHolder holder;
    final Message message;

    MessageNoticeClickListener(MessageListAdapter.LikeHolder holder, Message message) {
        this.holder = holder;
        this.message = message;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        NBSEventTraceEngine.onClickEventEnter(v, this);
        // Contribution messages are the only ones tracked here with the normal mode; the other
        // path uses unknown.
        if (message.getContrib() != null) {
            ActionTracker.track(LogEvent.create(LogEvent.EventType.MESSAGE_NOTICE, message.getContrib().getId(),
                    LogEvent.NoticeMode.NORMAL));
            if (StringUtils.isNotBlank(message.getTabloidItemId())) {
                // The contribution's own id is passed as the content id, both here and in the
                // plain open below.
                holder.adapter.viewHelper.openTabloidArticle(message.getTabloidItemId(), message.getContrib().getId());
            } else {
                holder.adapter.viewHelper.openArticle(message.getContrib().getId(), false, 1);
            }
        } else {
            // This branch is reached whenever the contribution is null; the article's id is read
            // for tracking and for opening.
            ActionTracker.track(LogEvent.create(LogEvent.EventType.MESSAGE_NOTICE, message.getArticle().getId(),
                    LogEvent.NoticeMode.UNKNOW));
            // The tabloid route takes the tabloid item id first and the article id second.
            if (StringUtils.isNotBlank(message.getTabloidItemId())) {
                holder.adapter.viewHelper.openTabloidArticle(message.getTabloidItemId(), message.getArticle().getId());
            } else {
                holder.adapter.viewHelper.openArticle(message.getArticle().getId(), false, 1);
            }
        }
        // Closes the trace opened on entry.
        NBSEventTraceEngine.onClickEventExit();
    }
}
