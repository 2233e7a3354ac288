package com.dormevio.zhiyue.android.view.widget;

import com.dormevio.zhiyue.android.api.model.meta.VoSendSmsResult;
import com.dormevio.zhiyue.android.utils.StringUtils;
import com.dormevio.zhiyue.android.utils.ToastUtils;
import com.dormevio.zhiyue.android.view.task.ActionTask;

/**
 * Result of sending the verify SMS: on success the result (with its token) is kept for the phone,
 * the send time is stored and the 60 second countdown starts.
 */
class SendSmsCallback implements ActionTask.ActionCallback<VoSendSmsResult> {

    final SendCodeClickListener parent;
    final String phone;

    SendSmsCallback(SendCodeClickListener parent, String phone) {
        this.parent = parent;
        this.phone = phone;
    }

    @Override
    public void onBegin() {
        parent.owner.dialogView.findViewById(com.dormevio.zhiyue.android.R.id.btn_send_code).setEnabled(false);
    }

    @Override
    public void handle(Exception e, VoSendSmsResult sms, int code) {
        PhoneVerifyDialog owner = parent.owner;
        if (e == null && sms != null && sms.getResult() == 0) {
            owner.smsResults.put(phone, sms);
            owner.app.getLocalStore().saveSmsSendTime(phone, System.currentTimeMillis());
            owner.startCountdown(60);
        } else {
            owner.dialogView.findViewById(com.dormevio.zhiyue.android.R.id.btn_send_code).setEnabled(true);
            ToastUtils.show(owner.activity, sms != null && StringUtils.isNotBlank(sms.getMessage())
                    ? sms.getMessage() : "验证码发送失败");
        }
    }
}
