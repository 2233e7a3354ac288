/*
 * Address editor for the profile. A click opens an input dialog prefilled with the user's address,
 * and the entered text is saved through the model in an ActionTask whose callback is this same
 * object. On a result of 0, the new address goes straight to VipInfoActivityV2.onActivityResult as
 * request 11 with result 1 and an address extra. Otherwise the error message is toasted.
 */
package com.dormevio.zhiyue.android.view.activity.vip;

import android.content.Intent;
import android.view.View;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.api.model.meta.ResultMessage;
import com.dormevio.zhiyue.android.view.task.ActionTask;
import com.dormevio.zhiyue.android.view.widget.DialogUtils;

/**
 * Asks for the address, saves it, then hands it to the screen as the result 1 of request 11.
 */
class AddrEditListener implements View.OnClickListener, DialogUtils.LinkInputCallback,
        ActionTask.ActionCallback<ResultMessage> {
    final VipInfoActivityV2 activity;
    String address;

    AddrEditListener(VipInfoActivityV2 activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        DialogUtils.showInputDialog(activity, activity.getString(R.string.vip_addr),
                activity.zhiyueModel.getUser().getAddr(), this, null);
    }

    @Override
    public void onInput(View v, String text) {
        // Kept in a field so that handle, which runs later, can put the same text into the result
        // intent.
        address = text;
        new ActionTask<ResultMessage>() {
            @Override
            protected ResultMessage doAction() throws Exception {
                return activity.zhiyueModel.updateUserAddr(address);
            }
        }.setCallback(this).execute();
    }

    @Override
    public void onBegin() {
    }

    @Override
    public void handle(Exception e, ResultMessage result, int what) {
        if (e == null && result != null && result.getResult() == 0) {
            Intent data = new Intent();
            data.putExtra("address", address);
            activity.onActivityResult(11, 1, data);
        } else {
            activity.showToast(e != null ? e.getMessage() : result != null ? result.getMessage() : "");
        }
    }
}
