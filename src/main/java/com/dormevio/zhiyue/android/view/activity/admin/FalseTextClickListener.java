package com.dormevio.zhiyue.android.view.activity.admin;

import android.view.View;

/**
 * The comment placeholder of the preview opens the comment box.
 */
class FalseTextClickListener implements View.OnClickListener {
    final TougaoPreviewActivity activity;

    FalseTextClickListener(TougaoPreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.openComment();
    }
}
