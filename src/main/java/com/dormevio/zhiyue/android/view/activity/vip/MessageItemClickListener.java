/*
 * Opens the content behind an article-like message when the list item is tapped, with an
 * article-like holder giving access to the adapter. It clears the adapter's article handler if one
 * is set. A contribution is then opened by the adapter together with the user's comment-block
 * setting. An article is tracked as a notice and opened either by tabloid item or directly by id.
 * A message with no contribution and no article leads to no navigation.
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
class MessageItemClickListener implements View.OnClickListener {

    final MessageListAdapter.ArticleLikeHolder holder;
    final Message message;

    MessageItemClickListener(MessageListAdapter.ArticleLikeHolder holder, Message message) {
        this.holder = holder;
        this.message = message;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        NBSEventTraceEngine.onClickEventEnter(v, this);
        // Skipped when the adapter has no article handler; otherwise runs before any navigation.
        if (holder.adapter.articleHandler != null)
            holder.adapter.articleHandler.clear();
        // A contribution is opened in preference to an article, without a tracking event.
        if (message.getContrib() != null) {
            holder.adapter.openContribArticle(holder.adapter.activity, message.getContrib(),
                    holder.adapter.zhiyueApplication.getModel().getUser().getBlockComment());
        } else if (message.getArticle() != null) {
            String id = message.getArticle().getId();
            // Only the article path emits this notice event, with the unknown mode.
            ActionTracker.track(
                    LogEvent.create(LogEvent.EventType.MESSAGE_NOTICE, id, LogEvent.NoticeMode.UNKNOW));
            // A blank or null tabloid item id falls back to opening the article directly.
            if (StringUtils.isNotBlank(message.getTabloidItemId())) {
                holder.adapter.viewHelper.openTabloidArticle(message.getTabloidItemId(), id);
            } else {
                holder.adapter.viewHelper.openArticle(id, false, 1);
            }
        }
        // Closes the trace that was opened when the click began.
        NBSEventTraceEngine.onClickEventExit();
    }
}
