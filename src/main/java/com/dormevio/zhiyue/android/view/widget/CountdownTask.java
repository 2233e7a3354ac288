/*
 * Counts the owning PhoneVerifyDialog's resend wait down one step per run; the count lives in the
 * owner's field, and each run reschedules itself through the owner until it reaches zero.
 */
package com.dormevio.zhiyue.android.view.widget;

import android.view.View;
import android.widget.TextView;

import com.dormevio.zhiyue.android.R;

/**
 * One second of the resend countdown; at zero the send button comes back.
 */
class CountdownTask implements Runnable {

    final PhoneVerifyDialog owner;

    CountdownTask(PhoneVerifyDialog owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.countdownSeconds--;
        TextView waitText = (TextView) owner.dialogView.findViewById(R.id.text_verify_wait);
        // The decrement comes first, so a count of 2 shows 1 and reschedules, and the next run
        // reaches 0, hides the wait text, enables the send button and ends the chain.
        if (owner.countdownSeconds > 0) {
            waitText.setText(String.format(owner.activity.getString(R.string.verify_code_waiting_second),
                    Integer.toString(owner.countdownSeconds)));
            owner.scheduleTick();
        } else {
            waitText.setVisibility(View.GONE);
            owner.dialogView.findViewById(R.id.btn_send_code).setEnabled(true);
        }
    }
}
