/*
 * Finishes the referrer load that AssureLoadingClickListener starts. onBegin does nothing. handle
 * closes the dialog it was given, then either shows a load-failure toast on the holder's activity
 * or passes the result's items to the holder.
 */
package com.dormevio.zhiyue.android.view.activity.order;

import android.app.Dialog;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.model.meta.order.ProductReferMeta;
import com.dormevio.zhiyue.android.utils.ToastUtils;
import com.dormevio.zhiyue.android.view.task.ActionTask;

/**
 * Result of getAssure: the loading dialog closes and the product's referrers are shown.
 */
class AssureLoadCallback implements ActionTask.ActionCallback<ProductReferMeta> {

    final AssureLoadingClickListener listener;
    final Dialog dialog;

    AssureLoadCallback(AssureLoadingClickListener listener, Dialog dialog) {
        this.listener = listener;
        this.dialog = dialog;
    }

    @Override
    public void onBegin() {
    }

    @Override
    public void handle(Exception e, ProductReferMeta result, int what) {
        // The dialog is dismissed before the outcome is checked, so it closes on both success and
        // failure and never stays up over the toast or the referrer list.
        dialog.dismiss();
        if (e != null || result == null) {
            ToastUtils.showToast(listener.holder.activity, R.string.load_fail);
        } else {
            listener.holder.showRefers(result.getItems());
        }
    }
}
