/*
 * Dismiss listener for the price dialog that schedules restoring the activity window's alpha.
 */
package com.dormevio.zhiyue.android.view.widget;

import android.content.DialogInterface;
import android.os.Handler;

class DialogDismissListener implements DialogInterface.OnDismissListener {

    final PriceDialog owner;

    DialogDismissListener(PriceDialog owner) {
        this.owner = owner;
    }

    /**
     * The Handler binds to the looper of the thread running onDismiss, and the task reaches the
     * activity through this listener's owner.
     */
    @Override
    public void onDismiss(DialogInterface dialog) {
        // 延迟300ms后还原窗口透明度
        new Handler().postDelayed(new RestoreWindowAlphaTask(this), 300);
    }
}
