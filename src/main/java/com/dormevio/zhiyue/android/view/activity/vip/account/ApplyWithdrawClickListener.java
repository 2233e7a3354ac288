/*
 * Sends a withdraw application when clicked and reports back to VipAccountWithdrawApplyActivity.
 * The typed amount and the activity's bankId are read on click and handed to an ActionTask. This
 * object is also that task's callback, so it disables the apply button while the request runs.
 * Server code "0" chooses the success panel.
 */
package com.dormevio.zhiyue.android.view.activity.vip.account;

import android.view.View;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.api.ZhiyueApi;
import com.dormevio.zhiyue.android.model.meta.order.AccountInfoMeta;
import com.dormevio.zhiyue.android.utils.StringUtils;
import com.dormevio.zhiyue.android.view.task.ActionTask;

/**
 * Sends the withdraw application for the amount typed; 0 means the input was refused.
 */
class ApplyWithdrawClickListener implements View.OnClickListener, ActionTask.ActionCallback<AccountInfoMeta> {
    final VipAccountWithdrawApplyActivity activity;
    /**
     * Kept from the last click so that handle shows the amount that was sent.
     */
    float withdrawAmount;

    ApplyWithdrawClickListener(VipAccountWithdrawApplyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        withdrawAmount = activity.getInputAmount();
        // Zero or less sends nothing and leaves the button as it is.
        if (withdrawAmount <= 0)
            return;
        final String bankId = activity.bankId;
        // Copied into finals so the task uses the values of this click.
        final float amount = withdrawAmount;
        new ActionTask<AccountInfoMeta>() {
            @Override
            protected AccountInfoMeta doAction() throws Exception {
                AccountInfoMeta info = ZhiyueApi.getInstance().withdrawApply(bankId, amount, "");
                // an answer without the card is completed from the account it was paid to
                if (info != null && info.getBank() == null && StringUtils.equals(info.getCode(), "0"))
                    info = ZhiyueApi.getInstance().accountInfo(bankId);
                return info;
            }
        }.setCallback(this).execute();
    }

    @Override
    public void onBegin() {
        activity.findViewById(R.id.btn_apply).setClickable(false);
        activity.findViewById(R.id.header_progress).setVisibility(View.VISIBLE);
    }

    @Override
    public void handle(Exception e, AccountInfoMeta info, int what) {
        activity.findViewById(R.id.btn_apply).setClickable(true);
        activity.findViewById(R.id.header_progress).setVisibility(View.GONE);
        // Success needs no exception, an answer and code "0"; any other case shows the exception
        // message, then the server message, or an empty string.
        if (e == null && info != null && StringUtils.equals(info.getCode(), "0")) {
            activity.showWithdrawSuccess(info, withdrawAmount);
        } else {
            activity.showWithdrawFailure(e != null ? e.getMessage() : info != null ? info.getMessage() : "");
        }
    }
}
