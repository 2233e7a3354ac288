package com.dormevio.zhiyue.android.view.activity.admin;

import android.widget.TextView;

/**
 * The same check as ContactColorWatcher, watching the phone field.
 */
class ContactColorWatcher2 extends ContactColorWatcher {
    ContactColorWatcher2(TougaoContactEditActivity activity, TextView nameView, TextView telView, TextView saveView,
                         int disableColor, int activeColor) {
        super(activity, nameView, telView, saveView, disableColor, activeColor);
    }
}
