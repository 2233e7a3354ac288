/*
 * Receives the outcome of a verification-code send for one phone number. onBegin shows the header
 * progress and locks the send layout. handle casts the result to VoSendSmsResult and runs
 * handleSendResult, which undoes both, counts the attempt and, on success, stores sentPhone and
 * sendResult on the activity for the local check in BindPhoneVerifyClickListener.
 */
package com.dormevio.zhiyue.android.view.activity.vip;

import android.view.View;
import android.widget.EditText;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.api.model.meta.VoSendSmsResult;
import com.dormevio.zhiyue.android.utils.ActionLogs.ActionLogEntry;
import com.dormevio.zhiyue.android.utils.ActionTracker;
import com.dormevio.zhiyue.android.utils.InputUtils;
import com.dormevio.zhiyue.android.utils.StringUtils;
import com.dormevio.zhiyue.android.view.task.ActionTask.ActionCallback;

import java.util.Calendar;

class SendCodeCallback implements ActionCallback {
    final VipSnsLoginBindPhoneVerifyActivity activity;
    final String phone;

    SendCodeCallback(VipSnsLoginBindPhoneVerifyActivity activity, String phone) {
        this.activity = activity;
        this.phone = phone;
    }

    @Override
    public void handle(Exception exception, Object rlt, int actionId) {
        handleSendResult(exception, (VoSendSmsResult) rlt, actionId);
    }

    @Override
    public void onBegin() {
        activity.findViewById(R.id.header_progress).setVisibility(View.VISIBLE);
        activity.findViewById(R.id.lay_verify_send).setClickable(false);
    }

    public void handleSendResult(Exception exception, VoSendSmsResult sendResult, int actionId) {
        activity.findViewById(R.id.header_progress).setVisibility(View.INVISIBLE);
        activity.findViewById(R.id.lay_verify_send).setClickable(true);

        // Failed sends are counted too, so one completed attempt of either kind enables the
        // voice-code prompt in GetVerifyCodeClickListener.
        activity.sendCount++;

        // Result 0 and result 79 are both treated as a sent code; any exception, null result or
        // other value goes to the error branch.
        if (exception == null && sendResult != null && (sendResult.getResult() == 0 || sendResult.getResult() == 79)) {
            ((EditText) activity.findViewById(R.id.input_verify_code)).requestFocus();
            InputUtils.toggleSoftInput((EditText) activity.findViewById(R.id.input_verify_code), activity.getActivity(), false);
            activity.sentPhone = phone;
            activity.sendResult = sendResult;
            long currentTime = Calendar.getInstance().getTimeInMillis();
            // The send time is saved per phone through the model's send record before the
            // countdown starts with 60.
            activity.model.getSendRecord().saveSendTime(phone, currentTime);
            activity.startCountDown(60);
        } else {
            // 根据返回值获得错误信息并显示
            String error = sendResult != null && StringUtils.isNotEmpty(sendResult.getMessage()) ? sendResult.getMessage() : activity.getString(R.string.error_unknown);
            activity.showErrorMessage(error);
            activity.hideProgress();
        }
        // Logs the numeric result as text, or the error marker when no result came back.
        ActionTracker.track(ActionLogEntry.create(ActionLogEntry.ActionType.GETIDENTIFY, "", sendResult != null ? ("" + sendResult.getResult()) : ActionLogEntry.RESULT_ERROR));
    }
}
