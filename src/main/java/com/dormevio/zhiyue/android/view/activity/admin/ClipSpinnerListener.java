/*
 * Reacts to selection changes on a spinner in TougaoActivity by loading or clearing the activity's
 * clip view and then refreshing its tag info. Selection events are ignored while the spinner is
 * not clickable. A cleared selection hides the tag info layout and empties both tag text fields.
 */
package com.dormevio.zhiyue.android.view.activity.admin;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Spinner;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.utils.StringUtils;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class ClipSpinnerListener implements AdapterView.OnItemSelectedListener {
    final TougaoActivity activity;
    final Spinner spinner;

    ClipSpinnerListener(TougaoActivity activity, Spinner spinner) {
        this.activity = activity;
        this.spinner = spinner;
    }

    @Override
    @Instrumented
    public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
        // Both tracing agents are told of the event on entry. Each return path calls
        // onItemSelectedExit, so the enter and exit calls stay paired.
        VdsAgent.onItemSelected(this, adapterView, view, position, id);
        NBSEventTraceEngine.onItemSelectedEnter(view, position, this);
        if (!spinner.isClickable()) {
            NBSEventTraceEngine.onItemSelectedExit();
            return;
        }

        // The branch depends on the id in activity.clip, not on the position passed in. A blank id
        // makes the clip view unclickable and empty.
        if (StringUtils.isNotBlank(activity.clip.getClipId())) {
            activity.clipView.setClickable(true);
            activity.clipView.load(activity.clip.getClipId(), true, activity.clip.getClipInfo());

            // The pending clip is selected again only when the loaded clip id equals
            // selectedClipId, so a different clip loads with nothing preselected.
            if (StringUtils.equals(activity.clip.getClipId(), activity.selectedClipId)) {
                activity.clipView.select(activity.pendingClip);
            }
        } else {
            activity.clipView.setClickable(false);
            activity.clipView.clear();
        }

        // refreshTagInfo runs after both branches.
        activity.refreshTagInfo();
        NBSEventTraceEngine.onItemSelectedExit();
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
        // Unlike onItemSelected, this path clears the tag name and value texts and hides the tag
        // info layout directly.
        activity.clipView.setClickable(false);
        activity.clipView.clear();
        activity.tagNameText.setText("");
        activity.tagValueText.setText("");
        activity.findViewById(R.id.lay_tag_info).setVisibility(View.GONE);
    }
}
