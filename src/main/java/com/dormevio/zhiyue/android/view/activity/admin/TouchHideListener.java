package com.dormevio.zhiyue.android.view.activity.admin;

import android.view.MotionEvent;
import android.view.View;

import com.dormevio.zhiyue.android.utils.InputUtils;

/**
 * A touch outside the fields of the contact editor hides the keyboard.
 */
class TouchHideListener implements View.OnTouchListener {
    final TougaoContactEditActivity activity;

    TouchHideListener(TougaoContactEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        InputUtils.hideSoftInput(v, activity, true);
        return false;
    }
}
