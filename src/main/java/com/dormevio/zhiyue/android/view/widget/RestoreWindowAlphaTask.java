/*
 * Delayed task that sets the price dialog's activity window back to full opacity.
 */
package com.dormevio.zhiyue.android.view.widget;

import android.view.WindowManager;

class RestoreWindowAlphaTask implements Runnable {

    final DialogDismissListener owner;

    RestoreWindowAlphaTask(DialogDismissListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        // Reaches the activity through the dismiss listener's PriceDialog.
        WindowManager.LayoutParams lp = owner.owner.activity.getWindow().getAttributes();
        lp.alpha = 1f;
        owner.owner.activity.getWindow().setAttributes(lp);
    }
}
