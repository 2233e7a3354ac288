/*
 * Keeps the tag selector in step with the clip spinner on the publish screen. Choosing an item
 * with a non-blank clip id enables the selector and loads that clip's tags. If that clip is the
 * activity's initial clip, the initial tag is selected again. A blank id, or no selection,
 * disables and clears the selector. Each item event is bracketed by enter and exit calls to two
 * analytics agents.
 */
package com.dormevio.zhiyue.android.view.activity.admin;

import android.view.View;
import android.widget.AdapterView;

import com.dormevio.zhiyue.android.utils.StringUtils;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class ClipSelectedListener implements AdapterView.OnItemSelectedListener {

    @Override
    @Instrumented
    public void onItemSelected(AdapterView<?> adapterview, View view, int i, long l) {
        VdsAgent.onItemSelected(this, adapterview, view, i, l);
        NBSEventTraceEngine.onItemSelectedEnter(view, i, this);
        if (StringUtils.isNotBlank(activity.clipSelector.getClipId())) {
            activity.tagSelector.setClickable(true);
            activity.tagSelector.load(activity.clipSelector.getClipId(), true,
                    activity.clipSelector.getClipMeta());
            // The initial tag is restored only for the initial clip, so it is not applied to
            // another clip's tag list.
            if (StringUtils.equals(activity.clipSelector.getClipId(), activity.initialClipId)){
                activity.tagSelector.select(activity.initialTagId);
            }
        } else {
            activity.tagSelector.setClickable(false);
            activity.tagSelector.clear();
        }
        // The exit call follows both branches, so every enter call is paired with it.
        NBSEventTraceEngine.onItemSelectedExit();
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterview) {
        activity.tagSelector.setClickable(false);
        activity.tagSelector.clear();
    }

    ClipSelectedListener(PublishActivity publishactivity) {
        activity = publishactivity;
    }

    final PublishActivity activity;
}
