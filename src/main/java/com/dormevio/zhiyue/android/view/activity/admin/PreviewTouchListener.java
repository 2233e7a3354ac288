/*
 * On the first touch down over the previewed post, calls setKeyboardVisible(false). It returns
 * false so the touch still reaches the view's own handling.
 */
package com.dormevio.zhiyue.android.view.activity.admin;

import android.view.MotionEvent;
import android.view.View;

/**
 * A touch on the previewed post closes the comment box.
 */
class PreviewTouchListener implements View.OnTouchListener {
    final TougaoPreviewActivity activity;

    PreviewTouchListener(TougaoPreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN)
            activity.setKeyboardVisible(false);
        return false;
    }
}
