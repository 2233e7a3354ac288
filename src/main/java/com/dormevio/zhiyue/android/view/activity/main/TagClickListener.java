/*
 * Click handler shared by the labels in a SubColumnBar. It re-enables the previously selected
 * label and hides its border, then shows the clicked label's border and disables it. It stores the
 * clicked label as the bar's selectedView and passes its tag id (null for the home item) to the
 * bar's listener. Two analytics agents are notified on entry and on exit.
 */
package com.dormevio.zhiyue.android.view.activity.main;

import android.view.View;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class TagClickListener implements View.OnClickListener {
    final SubColumnBar bar;

    TagClickListener(final SubColumnBar bar) {
        this.bar = bar;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        NBSEventTraceEngine.onClickEventEnter(v, this);
        // The bar attaches this listener only to its TextView labels, so the cast holds.
        TextView textView = (TextView) v;

        if (bar.selectedView != null) {
            bar.selectedView.setEnabled(true);
            bar.selectedView.setClickable(true);
            SubColumnBar.TagHolder holder = (SubColumnBar.TagHolder) bar.selectedView.getTag();
            if (holder != null && holder.borderView != null) {
                holder.borderView.setVisibility(View.INVISIBLE);
            }
        }

        SubColumnBar.TagHolder holder = (SubColumnBar.TagHolder) textView.getTag();
        View borderView = null;
        String tagId = null;
        if (holder != null) {
            borderView = holder.borderView;
            tagId = holder.id;
        }

        if (borderView != null)
            borderView.setVisibility(View.VISIBLE);
        // A selected label cannot be clicked again until another label takes its place.
        textView.setEnabled(false);
        textView.setClickable(false);
        bar.selectedView = textView;

        // Called after the selection state changes, so the listener already sees the new
        // selectedView.
        bar.listener.onTagSelected(tagId);
        NBSEventTraceEngine.onClickEventExit();
    }

}
