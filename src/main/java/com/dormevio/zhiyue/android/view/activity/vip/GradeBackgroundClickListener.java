package com.dormevio.zhiyue.android.view.activity.vip;

import android.view.View;

/**
 * After the share sheet, a tap on the dialog's background closes it.
 */
class GradeBackgroundClickListener implements View.OnClickListener {
    final GradeShareDialog owner;

    GradeBackgroundClickListener(GradeShareDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.dialog.dismiss();
    }
}
