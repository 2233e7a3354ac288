/*
 * Close button tap that dismisses the dialog field of its GradeShareDialog owner; the tapped view
 * itself is ignored.
 */
package com.dormevio.zhiyue.android.view.activity.vip;

import android.view.View;

class GradeCloseClickListener implements View.OnClickListener {
    final GradeShareDialog owner;

    GradeCloseClickListener(GradeShareDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.dialog.dismiss();
    }
}
