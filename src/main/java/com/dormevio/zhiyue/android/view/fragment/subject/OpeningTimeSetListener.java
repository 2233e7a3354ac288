/*
 * Writes the time picked in the opening-time dialog into the fragment's opening-time field,
 * zero-padded, so 9 h 5 min reads 09:05.
 */
package com.dormevio.zhiyue.android.view.fragment.subject;

import android.app.TimePickerDialog;
import android.widget.TimePicker;

/**
 * Writes the picked opening time into its field as "HH:mm".
 */
class OpeningTimeSetListener implements TimePickerDialog.OnTimeSetListener {

    final OpeningTimeClickListener listener;

    OpeningTimeSetListener(OpeningTimeClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
        listener.fragment.openingTimeView.setText(String.format("%02d:%02d", hourOfDay, minute));
    }
}
