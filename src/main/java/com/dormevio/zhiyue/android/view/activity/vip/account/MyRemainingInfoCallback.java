/*
 * Loads the account balance for the remaining amount screen. onBegin shows a loading message.
 * handle casts the result to AccountInfoMeta and calls onRemainingInfoLoaded, which passes the
 * reply to showAmount on success or shows a combined error message.
 */
package com.dormevio.zhiyue.android.view.activity.vip.account;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.model.meta.order.AccountInfoMeta;
import com.dormevio.zhiyue.android.utils.StringUtils;
import com.dormevio.zhiyue.android.view.task.ActionTask;

class MyRemainingInfoCallback implements ActionTask.ActionCallback {
    final MyRemainingActivity activity;

    MyRemainingInfoCallback(MyRemainingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handle(Exception ex, Object result, int flowId) {
        onRemainingInfoLoaded(ex, (AccountInfoMeta) result, flowId);
    }

    @Override
    public void onBegin() {
        this.activity.showLoading(R.string.loading);
    }

    public void onRemainingInfoLoaded(Exception ex, AccountInfoMeta meta, int flowId) {
        // An exception, a missing reply, or any code other than exactly "0" counts as a failed
        // load.
        if (ex != null || meta == null || !StringUtils.equals(meta.getCode(), "0")) {
            // For an exception with message "E" and no reply, the text is the load_data_failed
            // string followed by "E". An absent reply adds nothing.
            this.activity.showLoadError((this.activity.getString(R.string.load_data_failed) + (ex != null ? ex.getMessage() : "")) + (meta != null ? meta.getMessage() : ""));
        } else {
            this.activity.showAmount(meta);
        }
    }
}
