/*
 * Click listener that closes the exposure tips popup held by the sale activity.
 */
package com.dormevio.zhiyue.android.view.activity.admin;

import android.view.View;

/**
 * Closes the exposure tips.
 */
class ExposureCloseListener implements View.OnClickListener {
    final SecondHandSaleTougaoActivity activity;

    ExposureCloseListener(SecondHandSaleTougaoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The popup is read from the activity when the click happens.
        activity.exposurePopup.dismiss();
    }
}
