/*
 * Opens the article attached to a system message when its article area is tapped. It first sets
 * the app-wide data statistic's current center to the system user center. It then logs a notice
 * event with the article id and the unknown mode. Finally it opens the article through the
 * adapter's view helper, by tabloid item when the message carries a non-blank tabloid item id. The
 * article id is read with no contribution check, so the message must carry an article.
 */
package com.dormevio.zhiyue.android.view.activity.vip;

import android.view.View;

import com.dormevio.zhiyue.android.ZhiyueApplication;
import com.dormevio.zhiyue.android.model.DataStatistic;
import com.dormevio.zhiyue.android.model.meta.message.Message;
import com.dormevio.zhiyue.android.utils.ActionTracker;
import com.dormevio.zhiyue.android.utils.StringUtils;
import com.dormevio.zhiyue.android.api.log.LogEvent;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class SystemMessageArticleListener implements View.OnClickListener {

    final MessageListAdapter.SystemHolder holder;
    final Message message;

    SystemMessageArticleListener(MessageListAdapter.SystemHolder holder, Message message) {
        this.holder = holder;
        this.message = message;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        NBSEventTraceEngine.onClickEventEnter(v, this);
        // The statistic object comes from the static application instance, not from the holder or
        // the view.
        DataStatistic dataStatistic = ZhiyueApplication.appInstance.getDataStatistic();
        String defaultCenter = "user_center_system";
        // The center is set before tracking and opening, so it is already the system center when
        // the article opens; the second argument is null.
        dataStatistic.setCurrentCenter(defaultCenter, null);
        // Every tap logs the article id with the unknown mode before navigating.
        ActionTracker.track(LogEvent.create(LogEvent.EventType.MESSAGE_NOTICE, message.getArticle().getId(),
                LogEvent.NoticeMode.UNKNOW));
        // A non-blank tabloid item id picks the tabloid route; otherwise the article opens by its
        // id.
        if (StringUtils.isNotBlank(message.getTabloidItemId())) {
            holder.adapter.viewHelper.openTabloidArticle(message.getTabloidItemId(), message.getArticle().getId());
        } else {
            holder.adapter.viewHelper.openArticle(message.getArticle().getId(), false, 1);
        }
        // Closes the trace begun on entry.
        NBSEventTraceEngine.onClickEventExit();
    }
}
