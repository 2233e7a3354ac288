/*
 * Opens a system message's target when the whole item is tapped. Unlike the article listener for
 * the same holder type, it uses the message's item id instead of an article's id. It first sets
 * the shared data statistic's current center to the system user center. It then logs a notice in
 * unknown mode with the item id and opens that id through the view helper, by tabloid item when a
 * non-blank tabloid item id exists.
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
class SystemMessageItemListener implements View.OnClickListener {

    final MessageListAdapter.SystemHolder holder;
    final Message message;

    SystemMessageItemListener(MessageListAdapter.SystemHolder holder, Message message) {
        this.holder = holder;
        this.message = message;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        NBSEventTraceEngine.onClickEventEnter(v, this);
        // The statistic comes from the static application instance rather than from the holder.
        DataStatistic dataStatistic = ZhiyueApplication.appInstance.getDataStatistic();
        String defaultCenter = "user_center_system";
        // The center is set before logging and opening; the second argument is null.
        dataStatistic.setCurrentCenter(defaultCenter, null);
        // The item id is what gets logged and opened, so no article needs to be attached.
        ActionTracker.track(LogEvent.create(LogEvent.EventType.MESSAGE_NOTICE, message.getItemId(),
                LogEvent.NoticeMode.UNKNOW));
        // A blank tabloid item id falls back to opening by the item id alone.
        if (StringUtils.isNotBlank(message.getTabloidItemId())) {
            holder.adapter.viewHelper.openTabloidArticle(message.getTabloidItemId(), message.getItemId());
        } else {
            holder.adapter.viewHelper.openArticle(message.getItemId(), false, 1);
        }
        // Closes the trace opened when the click began.
        NBSEventTraceEngine.onClickEventExit();
    }
}
