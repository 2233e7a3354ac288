/*
 * Loads the bank list for the card bank list screen and reacts to the result. The task calls
 * onBegin first to show the header progress bar, then handle, which casts the result to a List and
 * passes it to onBankListLoaded. A failure or an empty list shows an error and closes the screen;
 * a non-empty list is stored on the activity and given to its adapter.
 */
package com.dormevio.zhiyue.android.view.activity.vip.account;

import android.view.View;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.model.meta.order.BankInfoMeta;
import com.dormevio.zhiyue.android.view.task.ActionTask;

import java.util.List;

class BankListCallback implements ActionTask.ActionCallback {
    final VipAccountCardBankListActivity activity;

    BankListCallback(VipAccountCardBankListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handle(Exception ex, Object result, int flowId) {
        // The cast is unchecked, so elements that are not BankInfoMeta would only fail later, when
        // they are read as such.
        onBankListLoaded(ex, (List) result, flowId);
    }

    @Override
    public void onBegin() {
        // onBankListLoaded sets it back to View.GONE.
        this.activity.findViewById(R.id.header_progress).setVisibility(View.VISIBLE);
    }

    public void onBankListLoaded(Exception ex, List<BankInfoMeta> bankList, int flowId) {
        // The bar is hidden before branching, so it clears on every outcome, including the ones
        // that finish the activity.
        this.activity.findViewById(R.id.header_progress).setVisibility(View.GONE);
        if (ex != null) {
            this.activity.showError(this.activity.getString(R.string.get_fail) + ex.getMessage());
            this.activity.finish();
        } else if (bankList == null || bankList.size() <= 0) {
            // A null list and an empty list are treated alike as a failed load, so the screen is
            // never left showing an empty list.
            this.activity.showError(R.string.get_fail);
            this.activity.finish();
        } else {
            this.activity.bankList = bankList;
            this.activity.adapter.setData(bankList);
        }
    }
}
