/*
 * Hides the soft keyboard from the touched view and returns false, so the touch still goes on to
 * the view's own handling.
 */
package com.dormevio.zhiyue.android.view.activity.vip.account;

import android.view.MotionEvent;
import android.view.View;

import com.dormevio.zhiyue.android.utils.InputUtils;

/**
 * A touch on the form outside the fields hides the keyboard.
 */
class CardBindTouchListener implements View.OnTouchListener {
    final VipAccountCardBindActivity activity;

    CardBindTouchListener(VipAccountCardBindActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        InputUtils.hideSoftInput(v, activity, true);
        return false;
    }
}
