/*
 * Recolors the contact editor's save text after each edit. The same kind of watcher can sit on
 * both fields because it always reads both.
 */
package com.dormevio.zhiyue.android.view.activity.admin;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.TextView;

import com.dormevio.zhiyue.android.utils.StringUtils;

/**
 * The save button of the contact editor takes the active color once name and phone both hold text.
 */
class ContactColorWatcher implements TextWatcher {
    final TougaoContactEditActivity activity;
    final TextView nameView;
    final TextView telView;
    final TextView saveView;
    final int disableColor;
    final int activeColor;

    ContactColorWatcher(TougaoContactEditActivity activity, TextView nameView, TextView telView, TextView saveView,
                        int disableColor, int activeColor) {
        this.activity = activity;
        this.nameView = nameView;
        this.telView = telView;
        this.saveView = saveView;
        this.disableColor = disableColor;
        this.activeColor = activeColor;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Both fields are read again on each change, whichever one fired. Whitespace counts as
        // empty: name "张" with phone "  " gives disableColor.
        boolean ready = StringUtils.isNotBlank(nameView.getText().toString())
                && StringUtils.isNotBlank(telView.getText().toString());
        // Only the color changes here; taps on the save view are not blocked by this class.
        saveView.setTextColor(ready ? activeColor : disableColor);
    }
}
