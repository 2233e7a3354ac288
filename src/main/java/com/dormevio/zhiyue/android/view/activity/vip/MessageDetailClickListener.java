/*
 * Opens the source content of a comment-like message when its detail area is tapped. It reaches
 * the adapter through the holder and clears the adapter's article handler if there is one. A
 * contribution goes to the adapter's contribution opener together with the current user's
 * comment-block setting. An article logs a notice event, then opens either its tabloid item or the
 * plain article through the view helper. A message with neither does nothing beyond the clearing.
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
class MessageDetailClickListener implements View.OnClickListener {

    final MessageListAdapter.CommentLikeHolder holder;
    final Message message;

    MessageDetailClickListener(MessageListAdapter.CommentLikeHolder holder, Message message) {
        this.holder = holder;
        this.message = message;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        NBSEventTraceEngine.onClickEventEnter(v, this);
        // Resets the handler before navigating; this step is skipped when the adapter has no
        // handler.
        if (holder.adapter.articleHandler != null)
            holder.adapter.articleHandler.clear();
        // The contribution takes priority: a message carrying both a contribution and an article
        // opens only the contribution and logs nothing.
        if (message.getContrib() != null) {
            holder.adapter.openContribArticle(holder.adapter.activity, message.getContrib(),
                    holder.adapter.zhiyueApplication.getModel().getUser().getBlockComment());
        } else if (message.getArticle() != null) {
            String id = message.getArticle().getId();
            // The event is logged before opening, with the unknown notice mode, and only on the
            // article path.
            ActionTracker.track(
                    LogEvent.create(LogEvent.EventType.MESSAGE_NOTICE, id, LogEvent.NoticeMode.UNKNOW));
            // A non-blank tabloid item id picks the tabloid route; a null or whitespace id falls
            // back to opening the article by its id.
            if (StringUtils.isNotBlank(message.getTabloidItemId())) {
                holder.adapter.viewHelper.openTabloidArticle(message.getTabloidItemId(), id);
            } else {
                holder.adapter.viewHelper.openArticle(id, false, 1);
            }
        }
        // Closes the trace started on entry; every branch reaches this line, including the one
        // that opens nothing.
        NBSEventTraceEngine.onClickEventExit();
    }
}
