/*
 * Runs later on the handler posted by RegionLocationCallback.onRetry: it dismisses the callback's
 * dialog, then loads regions with the activity's current lbs value.
 */
package com.dormevio.zhiyue.android.view.activity.region;

class LocationFailureDismissTask implements Runnable {
    final RegionLocationCallback callback;

    LocationFailureDismissTask(RegionLocationCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.dialog.dismiss();
        callback.activity.loadRegion(callback.activity.lbs);
    }
}
