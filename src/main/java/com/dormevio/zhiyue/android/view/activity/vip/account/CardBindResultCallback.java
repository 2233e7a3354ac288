/*
 * Handles the server reply to a card binding request. onBegin shows the header progress bar, and
 * onBindResult hides it before choosing one of three outcomes. An exception shows a bind failure
 * with no message plus an error message. A reply code of "0" shows success with the returned
 * account. Any other code shows failure with the server's message.
 */
package com.dormevio.zhiyue.android.view.activity.vip.account;

import android.view.View;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.model.meta.order.AccountInfoMeta;
import com.dormevio.zhiyue.android.utils.StringUtils;
import com.dormevio.zhiyue.android.view.task.ActionTask;

class CardBindResultCallback implements ActionTask.ActionCallback {
    final VipAccountCardBindActivity activity;

    CardBindResultCallback(VipAccountCardBindActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handle(Exception ex, Object result, int flowId) {
        onBindResult(ex, (AccountInfoMeta) result, flowId);
    }

    @Override
    public void onBegin() {
        // onBindResult sets it back to View.GONE.
        this.activity.findViewById(R.id.header_progress).setVisibility(View.VISIBLE);
    }

    public void onBindResult(Exception ex, AccountInfoMeta info, int flowId) {
        // The bar is hidden before branching, so every outcome clears it.
        this.activity.findViewById(R.id.header_progress).setVisibility(View.GONE);
        if (ex != null) {
            // An empty message goes to showBindFailure because the exception text is shown by
            // showError on the next line.
            this.activity.showBindFailure("");
            this.activity.showError(this.activity.getString(R.string.action_fail) + ex.getMessage());
        } else if (StringUtils.equals(info.getCode(), "0")) {
            this.activity.showBindSuccess(info);
        } else {
            this.activity.showBindFailure(info.getMessage());
        }
    }
}
