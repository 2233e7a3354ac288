/*
 * Month and day dialog. show clamps the given date into range and loads it into two NumberPickers.
 * Changing the month narrows or widens the day picker. OK dismisses the dialog before passing the
 * pair to the listener, while cancel only dismisses.
 */
package com.dormevio.zhiyue.android.view.widget;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.NumberPicker;

import com.dormevio.zhiyue.android.R;
import com.growingio.android.sdk.agent.VdsAgent;

/**
 * Month and day picker for the birthday; OK reports the pair, days follow the chosen month.
 */
public class BirthdayPickerDialog {

    public interface OnBirthSelectListener {
        void onBirthSelected(int month, int day);
    }

    /**
     * DAYS[m - 1] is the largest day for month m. February allows 29 because no year is chosen.
     */
    static final int[] DAYS = {31, 29, 31, 30, 31, 30, 31, 31, 30, 31, 30, 31};

    final Dialog dialog;
    final NumberPicker monthPicker;
    final NumberPicker dayPicker;
    OnBirthSelectListener listener;

    public BirthdayPickerDialog(Activity activity) {
        dialog = new Dialog(activity, R.style.common_dialog);
        dialog.setContentView(R.layout.widget_birthday_picker);
        monthPicker = (NumberPicker) dialog.findViewById(R.id.month);
        dayPicker = (NumberPicker) dialog.findViewById(R.id.day);
        monthPicker.setMinValue(1);
        monthPicker.setMaxValue(12);
        dayPicker.setMinValue(1);
        monthPicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                // When the limit shrinks, NumberPicker clamps the current day itself, so 31 drops
                // to 30 when switching to April.
                dayPicker.setMaxValue(DAYS[newVal - 1]);
            }
        });
        dialog.findViewById(R.id.btn_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // The listener is optional; with none set, OK only closes the dialog.
                if (listener != null) {
                    listener.onBirthSelected(monthPicker.getValue(), dayPicker.getValue());
                }
            }
        });
        dialog.findViewById(R.id.btn_cancel).setOnClickListener(new DismissOnClickListener(dialog));
    }

    public void setListener(OnBirthSelectListener listener) {
        this.listener = listener;
    }

    public void show(int month, int day) {
        // Out-of-range months are clamped: 0 becomes 1 and 15 becomes 12.
        month = Math.max(1, Math.min(12, month));
        monthPicker.setValue(month);
        // The day limit is set before the day value, so the value is clamped against the new
        // range. For example, month 4 with day 31 shows 30.
        dayPicker.setMaxValue(DAYS[month - 1]);
        dayPicker.setValue(Math.max(1, Math.min(DAYS[month - 1], day)));
        VdsAgent.showDialog(dialog);
    }

    public void dismiss() {
        // Guarded so that dismissing a dialog that is not showing does nothing.
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
