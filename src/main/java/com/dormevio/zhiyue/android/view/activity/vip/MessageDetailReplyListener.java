/*
 * Opens the content a comment-like message refers to when its reply area is tapped, taking the
 * same route as the detail tap. The adapter is reached through the holder, and its article handler
 * is cleared first when present. A contribution is then opened with the user's comment-block
 * setting. An article is logged as a notice and opened either as a tabloid item or as a plain
 * article. A message that has neither only triggers the clearing.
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
class MessageDetailReplyListener implements View.OnClickListener {

    final MessageListAdapter.CommentLikeHolder holder;
    final Message message;

    MessageDetailReplyListener(MessageListAdapter.CommentLikeHolder holder, Message message) {
        this.holder = holder;
        this.message = message;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        NBSEventTraceEngine.onClickEventEnter(v, this);
        // Clears handler state before leaving the list, but only if the adapter has a handler.
        if (holder.adapter.articleHandler != null)
            holder.adapter.articleHandler.clear();
        // The contribution is checked first, so the article below is consulted only when no
        // contribution exists.
        if (message.getContrib() != null) {
            holder.adapter.openContribArticle(holder.adapter.activity, message.getContrib(),
                    holder.adapter.zhiyueApplication.getModel().getUser().getBlockComment());
        } else if (message.getArticle() != null) {
            String id = message.getArticle().getId();
            // Tracking covers only the article branch and always uses the unknown mode.
            ActionTracker.track(
                    LogEvent.create(LogEvent.EventType.MESSAGE_NOTICE, id, LogEvent.NoticeMode.UNKNOW));
            // Null, empty or whitespace-only tabloid ids all take the plain article route.
            if (StringUtils.isNotBlank(message.getTabloidItemId())) {
                holder.adapter.viewHelper.openTabloidArticle(message.getTabloidItemId(), id);
            } else {
                holder.adapter.viewHelper.openArticle(id, false, 1);
            }
        }
        // Ends the trace that was begun on entry, whichever branch ran.
        NBSEventTraceEngine.onClickEventExit();
    }
}
