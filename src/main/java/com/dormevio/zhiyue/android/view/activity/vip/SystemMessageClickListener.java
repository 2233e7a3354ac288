/*
 * Opens the article carried by a push-style system message when it is tapped, with the adapter
 * reached through a push holder. It marks the shared data statistic's current center as the system
 * user center. It then tracks a notice event with the article id in unknown mode and opens the
 * article through the view helper. The tabloid route is used when the tabloid item id is
 * non-blank. The message is expected to hold an article, because its id is read directly.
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
class SystemMessageClickListener implements View.OnClickListener {

    final MessageListAdapter.PushHolder holder;
    final Message message;

    SystemMessageClickListener(MessageListAdapter.PushHolder holder, Message message) {
        this.holder = holder;
        this.message = message;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        NBSEventTraceEngine.onClickEventEnter(v, this);
        // Taken from the static application instance, so this step is independent of the holder.
        DataStatistic dataStatistic = ZhiyueApplication.appInstance.getDataStatistic();
        String defaultCenter = "user_center_system";
        // Runs before tracking and navigation, so the system center is current when the article
        // opens; the extra argument is null.
        dataStatistic.setCurrentCenter(defaultCenter, null);
        // Logged on every tap with the article id and unknown mode.
        ActionTracker.track(LogEvent.create(LogEvent.EventType.MESSAGE_NOTICE, message.getArticle().getId(),
                LogEvent.NoticeMode.UNKNOW));
        // Only a non-blank tabloid item id leads to the tabloid opener; null or whitespace opens
        // the article directly.
        if (StringUtils.isNotBlank(message.getTabloidItemId())) {
            holder.adapter.viewHelper.openTabloidArticle(message.getTabloidItemId(), message.getArticle().getId());
        } else {
            holder.adapter.viewHelper.openArticle(message.getArticle().getId(), false, 1);
        }
        // Ends the trace that was opened on entry.
        NBSEventTraceEngine.onClickEventExit();
    }
}
