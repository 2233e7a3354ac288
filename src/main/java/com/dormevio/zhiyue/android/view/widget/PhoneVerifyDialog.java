/*
 * Shows a full-screen dialog where the user enters a phone number and requests an SMS verification
 * code. The send-code button goes to SendCodeClickListener, which checks the number, asks
 * canResend and then sends the request; canResend either allows it or starts a countdown through
 * startCountdown, which disables the button and posts a CountdownTask one second later via
 * scheduleTick. dialogView is shared by these listeners, so showVerifyDialog must run before
 * canResend or startCountdown, and each new call replaces the view they read. notifyVerified hands
 * a verified number to the optional VerifyListener.
 */
package com.dormevio.zhiyue.android.view.widget;

import android.app.Activity;
import android.app.Dialog;
import android.os.Handler;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.ZhiyueApplication;
import com.dormevio.zhiyue.android.api.model.meta.VoSendSmsResult;
import com.dormevio.zhiyue.android.utils.HashUtil;
import com.dormevio.zhiyue.android.utils.ToastUtils;
import com.growingio.android.sdk.agent.VdsAgent;

import java.util.Calendar;
import java.util.Map;
import java.util.TreeMap;

public class PhoneVerifyDialog {
    LayoutInflater inflater;
    Activity activity;
    View dialogView;
    ZhiyueApplication app;
    VerifyListener listener;
    /**
     * Seconds left in the resend countdown; set by startCountdown and zeroed by resetCountdown.
     */
    int countdownSeconds;
    Map<String, VoSendSmsResult> smsResults = new TreeMap<String, VoSendSmsResult>();

    public interface VerifyListener {
        void onPhoneVerified(String phone);
    }

    public PhoneVerifyDialog(Activity activity, LayoutInflater inflater, VerifyListener listener) {
        this.activity = activity;
        this.inflater = inflater;
        // The cast means the activity must belong to a ZhiyueApplication, otherwise the
        // constructor throws ClassCastException.
        this.app = (ZhiyueApplication) activity.getApplication();
        this.listener = listener;
    }

    public void showVerifyDialog(String phone, boolean sendAtOnce) {
        final Dialog dialog = new Dialog(activity, R.style.common_dialog);
        dialog.getWindow().setLayout(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT);
        dialogView = inflater.inflate(R.layout.dialog_verify_phone, null);
        ((EditText) dialogView.findViewById(R.id.edit_phone_num)).setText(phone);
        dialogView.findViewById(R.id.btn_send_code).setOnClickListener(new SendCodeClickListener(this));
        // Verify and close listeners receive this call's Dialog; a fresh Dialog and view are built
        // on every call.
        dialogView.findViewById(R.id.btn_verify).setOnClickListener(new VerifyClickListener(this, dialog));
        dialogView.findViewById(R.id.btn_close).setOnClickListener(new CloseClickListener(this, dialog));
        // The layout's minimum size is set to the default display's pixel size so the content
        // fills the screen.
        Display display = activity.getWindowManager().getDefaultDisplay();
        ((LinearLayout) dialogView.findViewById(R.id.lay_verify_phone)).setMinimumHeight(display.getHeight());
        ((LinearLayout) dialogView.findViewById(R.id.lay_verify_phone)).setMinimumWidth(display.getWidth());
        dialog.setContentView(dialogView);
        dialog.setCanceledOnTouchOutside(false);
        // dialog is declared as a Dialog, so display goes through VdsAgent.showDialog.
        if (!(dialog instanceof Dialog)) {
            dialog.show();
        } else {
            VdsAgent.showDialog(dialog);
        }
        // With sendAtOnce the send button is clicked programmatically after showing, so the
        // prefilled number goes straight through SendCodeClickListener's checks.
        if (sendAtOnce)
            ((Button) dialogView.findViewById(R.id.btn_send_code)).performClick();
    }

    /**
     * With no listener a verified number is dropped.
     */
    final void notifyVerified(String phone) {
        if (listener != null)
            listener.onPhoneVerified(phone);
    }

    /**
     * Hashes the code concatenated with itself through HashUtil.digest and compares with the token
     * ignoring case, so upper and lower case in the token both match.
     */
    protected boolean matchesToken(String verifyCode, String token) {
        String _token = HashUtil.digest(verifyCode + verifyCode);
        return _token.equalsIgnoreCase(token);
    }

    /**
     * Posts one CountdownTask one second ahead on a Handler bound to the calling thread's looper;
     * each call schedules a single tick.
     */
    final void scheduleTick() {
        new Handler().postDelayed(new CountdownTask(this), 1000);
    }

    /**
     * 距上次发送不足55秒时不允许重发，并显示剩余等待时间
     */
    protected boolean canResend(String phoneNum) {
        boolean can = false;
        long currentTime = Calendar.getInstance().getTimeInMillis();
        long lastTimeSendMessage = app.getLocalStore().getLastSmsSendTime(phoneNum);
        // Example: a code sent 20 s ago gives 20000 ms, not over 55000, so waitingTime is
        // (60000-20000)/1000 = 40 and a 40-second countdown starts; at 56 s the resend is allowed.
        // The wait counts from 60 s, so a refusal near the limit shows about 5 seconds.
        if (currentTime - lastTimeSendMessage > 55000) {
            can = true;
        } else {
            int waitingTime = (int) ((60000 - (currentTime - lastTimeSendMessage)) / 1000);
            ToastUtils.show(activity, R.string.pay_order_custormer_waiting_verify_code);
            startCountdown(waitingTime);
        }
        return can;
    }

    /**
     * 设置倒计时
     */
    protected void startCountdown(int second) {
        // Reads dialogView, so showVerifyDialog must have run; the wait text is formatted from the
        // resource template with the seconds as a string.
        countdownSeconds = second;
        dialogView.findViewById(R.id.btn_send_code).setEnabled(false);
        ((TextView) dialogView.findViewById(R.id.text_verify_wait)).setText(String.format(
                activity.getString(R.string.verify_code_waiting_second), Integer.toString(countdownSeconds)));
        dialogView.findViewById(R.id.text_verify_wait).setVisibility(View.VISIBLE);
        scheduleTick();
    }

    /**
     * 重置倒计时
     */
    protected void resetCountdown() {
        // Only the counter is cleared; the button and wait text are not touched here.
        countdownSeconds = 0;
    }

}
