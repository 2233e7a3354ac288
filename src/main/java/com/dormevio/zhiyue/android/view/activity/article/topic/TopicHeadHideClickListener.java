/*
 * Counts how often the user dismisses the topic header's show area, using a settings record of the
 * form "firstTimestamp_count". A click hides ll_tmh_show in the block's head view. It then either
 * adds one to the stored count or starts a new record at 1. A new record is started when the old
 * one is missing, has fewer than two parts, or is older than the block's expireInterval. The block
 * is reached through the handler's owner field.
 */
package com.dormevio.zhiyue.android.view.activity.article.topic;

import android.view.View;

import com.dormevio.zhiyue.android.R;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/*package*/
@NBSInstrumented
class TopicHeadHideClickListener implements View.OnClickListener {

    /**
     * The handler whose owner is the TopicMainBlock that holds headView, userSettings and
     * expireInterval.
     */
    final TopicMainHandler owner;

    /* package */
    TopicHeadHideClickListener(TopicMainHandler owner) {
        this.owner = owner;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        NBSEventTraceEngine.onClickEventEnter(v, this);
        owner.owner.headView.findViewById(R.id.ll_tmh_show).setVisibility(
                View.GONE);
        // The click time is used both for the expiry check and as the start time of a new record.
        long timestamp = System.currentTimeMillis();
        String headHideRecord = owner.owner.userSettings
                .getHeadHideRecord();
        if (headHideRecord != null) {
            // split never returns null, so only the length check matters; a record without "_"
            // such as "1000" starts over at "now_1". A part that is not a number makes the parse
            // calls throw NumberFormatException.
            String[] split = headHideRecord.split("_");
            if (split != null && split.length > 1) {
                long oldTimestamp = Long.parseLong(split[0]);
                int oldTimes = Integer.parseInt(split[1]);
                // The window is measured from the first dismissal, because an increment keeps
                // oldTimestamp. For example, "1000_2" clicked within 7 days becomes "1000_3";
                // clicked later, it becomes "<now>_1".
                if ((timestamp - oldTimestamp) > owner.owner.expireInterval) {
                    owner.owner.userSettings.setHeadHideRecord(timestamp
                            + "_1");
                } else {
                    owner.owner.userSettings.setHeadHideRecord(oldTimestamp
                            + "_" + (oldTimes + 1));
                }
            } else {
                owner.owner.userSettings.setHeadHideRecord(timestamp + "_1");
            }
        } else {
            owner.owner.userSettings.setHeadHideRecord(timestamp + "_1");
        }
        NBSEventTraceEngine.onClickEventExit();
    }
}
