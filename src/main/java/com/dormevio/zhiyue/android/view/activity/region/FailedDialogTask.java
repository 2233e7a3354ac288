package com.dormevio.zhiyue.android.view.activity.region;

import android.app.Dialog;
import android.view.View;

import com.dormevio.zhiyue.android.R;

/**
 * Closes the location-failed message and the progress dialog, and shows the failed bar from which
 * the user can locate again or take the whole list.
 */
class FailedDialogTask implements Runnable {
    final RegionLocationCallback callback;
    final Dialog failedDialog;

    FailedDialogTask(RegionLocationCallback callback, Dialog failedDialog) {
        this.callback = callback;
        this.failedDialog = failedDialog;
    }

    @Override
    public void run() {
        failedDialog.dismiss();
        callback.dialog.dismiss();
        callback.activity.findViewById(R.id.lay_region_failed).setVisibility(View.VISIBLE);
    }
}
