/*
 * Writes the time picked in the closing-time dialog into the fragment's closing-time field,
 * zero-padded, so 9 h 5 min reads 09:05.
 */
package com.dormevio.zhiyue.android.view.fragment.subject;

import android.app.TimePickerDialog;
import android.widget.TimePicker;

/**
 * Writes the picked closing time into its field as "HH:mm".
 */
class ClosingTimeSetListener implements TimePickerDialog.OnTimeSetListener {

    final ClosingTimeClickListener listener;

    ClosingTimeSetListener(ClosingTimeClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
        listener.fragment.closingTimeView.setText(String.format("%02d:%02d", hourOfDay, minute));
    }
}
