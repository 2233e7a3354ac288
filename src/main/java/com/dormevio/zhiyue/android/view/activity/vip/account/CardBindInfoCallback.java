/*
 * Fills the card binding form with the account already on file, then lets the activity finish its
 * setup. onBegin shows a loading message. handle casts the result to AccountInfoMeta and calls
 * onCardInfoLoaded, which fills the bank fields and the three text inputs only when a bank is
 * present. It calls init in every case.
 */
package com.dormevio.zhiyue.android.view.activity.vip.account;

import android.widget.EditText;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.model.meta.order.AccountInfoMeta;
import com.dormevio.zhiyue.android.utils.StringUtils;
import com.dormevio.zhiyue.android.view.task.ActionTask;

class CardBindInfoCallback implements ActionTask.ActionCallback {
    final VipAccountCardBindActivity activity;

    CardBindInfoCallback(VipAccountCardBindActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handle(Exception ex, Object result, int flowId) {
        onCardInfoLoaded(ex, (AccountInfoMeta) result, flowId);
    }

    @Override
    public void onBegin() {
        this.activity.showLoading(R.string.loading);
    }

    public void onCardInfoLoaded(Exception ex, AccountInfoMeta info, int flowId) {
        // The exception argument is not read here. Only a null info or a missing bank skips the
        // prefill, so bankName and bankId are never taken from a record without a bank.
        if (!(info == null || info.getBank() == null)) {
            this.activity.bankName = info.getBankName();
            this.activity.bankId = info.getBank().getId();
            ((EditText) this.activity.findViewById(R.id.edit_card_owner_name)).setText(info.getName());
            ((EditText) this.activity.findViewById(R.id.edit_card_num)).setText(StringUtils.formatAccount(info.getAccount()));
            ((EditText) this.activity.findViewById(R.id.edit_card_owner_certId)).setText(info.getCertId());
        }
        // This runs whether or not the prefill happened, so the activity's setup does not wait on
        // a successful load.
        this.activity.init();
    }
}
