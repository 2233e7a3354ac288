/*
 * Handles a tap on the opening-time field of ServiceProductEditFragment. It opens a 24-hour
 * TimePickerDialog preset to the time the field currently shows, or 8:00 when the field is blank
 * or cannot be read. The chosen time goes to an OpeningTimeSetListener built around this listener.
 */
package com.dormevio.zhiyue.android.view.fragment.subject;

import android.app.TimePickerDialog;
import android.view.View;

import com.dormevio.zhiyue.android.utils.StringUtils;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class OpeningTimeClickListener implements View.OnClickListener {

    /**
     * Owning fragment: its openingTimeView supplies the preset time, and its activity hosts the
     * dialog.
     */
    final ServiceProductEditFragment fragment;

    OpeningTimeClickListener(ServiceProductEditFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        NBSEventTraceEngine.onClickEventEnter(v, this);
        final int hour;
        final int minute;
        String startTime = fragment.openingTimeView.getText().toString();
        int hour0 = 8;
        int min0 = 0;
        if (StringUtils.isNotBlank(startTime)) {
            try {
                // Expects "HH:mm". For "9" the hour parses to 9 and the missing minute throws,
                // which is caught, so the dialog opens at 9:00.
                String[] timeArr = startTime.split(":");
                hour0 = Integer.parseInt(timeArr[0]);
                min0 = Integer.parseInt(timeArr[1]);
            } catch (Exception ex) {
                // do nothing
            }
        }
        hour = hour0;
        minute = min0;
        TimePickerDialog dialog = new TimePickerDialog(fragment.getActivity(),
                new OpeningTimeSetListener(this), hour, minute, true);
        VdsAgent.showDialog(dialog);
        NBSEventTraceEngine.onClickEventExit();
    }
}
