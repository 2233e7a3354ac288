/*
 * Receives the server's answer to a phone-and-code check started by BindPhoneVerifyClickListener.
 * onBegin swaps in the unclickable verify button and shows the header progress, and
 * handleVerifyResult restores both before branching. A code of 0 with no exception opens the
 * password screen with the phone, the code and the returned user. Any other outcome shows an
 * error, and both cases log the result.
 */
package com.dormevio.zhiyue.android.view.activity.vip;

import android.view.View;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.api.model.meta.MemberVerifyMeta;
import com.dormevio.zhiyue.android.utils.ActionLogs.ActionLogEntry;
import com.dormevio.zhiyue.android.utils.ActionTracker;
import com.dormevio.zhiyue.android.utils.StringUtils;
import com.dormevio.zhiyue.android.view.task.ActionTask.ActionCallback;

class VerifyCallback implements ActionCallback {
    final BindPhoneVerifyClickListener clickListener;
    final String phone;
    final String verifyCode;

    VerifyCallback(BindPhoneVerifyClickListener clickListener, String phone, String verifyCode) {
        this.clickListener = clickListener;
        this.phone = phone;
        this.verifyCode = verifyCode;
    }

    @Override
    public void handle(Exception exception, Object rlt, int actionId) {
        handleVerifyResult(exception, (MemberVerifyMeta) rlt, actionId);
    }

    @Override
    public void onBegin() {
        clickListener.activity.findViewById(R.id.btn_phone_verify).setVisibility(View.GONE);
        clickListener.activity.findViewById(R.id.btn_phone_verify_unclickable).setVisibility(View.VISIBLE);
        clickListener.activity.findViewById(R.id.header_progress).setVisibility(View.VISIBLE);
    }

    public void handleVerifyResult(Exception exception, MemberVerifyMeta verifyMeta,
                                   int actionId) {
        // The buttons are restored before branching, so the user can retry after either outcome.
        clickListener.activity.findViewById(R.id.btn_phone_verify).setVisibility(View.VISIBLE);
        clickListener.activity.findViewById(R.id.btn_phone_verify_unclickable).setVisibility(View.GONE);
        clickListener.activity.findViewById(R.id.header_progress).setVisibility(View.INVISIBLE);
        if (exception == null && verifyMeta != null && verifyMeta.getCode() == 0) {
            clickListener.activity.hideProgress();
            VipSnsLoginBindPhonePasswordActivity.start(clickListener.activity.getActivity(), clickListener.activity.targetId, phone, verifyCode, verifyMeta.getUser(), 100);
        } else {
            // Falls back to the unknown-error string when there is no result or its message is
            // empty; for example, code 5 with message "x" shows "x".
            String error = verifyMeta == null || !StringUtils.isNotEmpty(verifyMeta.getMessage()) ? clickListener.activity.getString(R.string.error_unknown) : verifyMeta.getMessage();
            clickListener.activity.showErrorMessage(error);
        }
        // Logs the result code as text, or the error marker when verifyMeta is null.
        ActionTracker.track(ActionLogEntry.create(ActionLogEntry.ActionType.CHECKIDENTIFY, "", verifyMeta != null ? ("" + verifyMeta.getCode()) : ActionLogEntry.RESULT_ERROR));
    }
}
