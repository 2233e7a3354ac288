/*
 * When the category popup closes, puts the down arrow back as the right drawable of the activity's
 * sort view, leaving the other three sides empty.
 */
package com.dormevio.zhiyue.android.view.activity.admin;

import android.widget.PopupWindow;

import com.dormevio.zhiyue.android.R;

/**
 * The sort list closed: its arrow points down again.
 */
class SortDismissListener implements PopupWindow.OnDismissListener {
    final SecondHandSaleTougaoActivity activity;

    SortDismissListener(SecondHandSaleTougaoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss() {
        activity.sortView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.arrow_down, 0);
    }
}
