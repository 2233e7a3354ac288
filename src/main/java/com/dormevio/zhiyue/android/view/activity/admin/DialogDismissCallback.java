package com.dormevio.zhiyue.android.view.activity.admin;

import android.view.View;

import com.dormevio.zhiyue.android.view.widget.DialogUtils;

/**
 * OK of the "still sending" tip shown when the screen opens during an upload: the screen closes.
 */
class DialogDismissCallback implements DialogUtils.DialogClickListener {
    final TougaoAutoSaveActivity activity;

    DialogDismissCallback(TougaoAutoSaveActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.back();
    }
}
