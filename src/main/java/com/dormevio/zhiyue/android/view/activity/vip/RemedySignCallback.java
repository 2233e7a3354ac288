package com.dormevio.zhiyue.android.view.activity.vip;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.api.model.meta.VoUserSign;
import com.dormevio.zhiyue.android.utils.StringUtils;
import com.dormevio.zhiyue.android.view.task.ActionTask;

/**
 * Reports a make-up sign-in that was started from the sign-in screen's remedy button through
 * SignRemedyConfirmListener. The button is disabled while the request runs and enabled again
 * whatever the outcome. On success the activity's continuous-day count, score and sign info are
 * replaced, and its sign view, timer and score text are refreshed.
 */
class RemedySignCallback implements ActionTask.ActionCallback {

    final SignRemedyConfirmListener signConfirm;

    RemedySignCallback(SignRemedyConfirmListener signConfirm) {
        this.signConfirm = signConfirm;
    }

    @Override
    public void handle(Exception e, Object result, int code) {
        // The cast assumes a VoUserSign result. Any other type throws ClassCastException.
        handleResult(e, (VoUserSign) result, code);
    }

    @Override
    public void onBegin() {
        signConfirm.signClick.activity.notice(signConfirm.signClick.activity.getString(R.string.noice_remedy_signin));
        // Disabling the button here blocks a second request until handleResult enables it again.
        signConfirm.signClick.activity.remedyButton.setEnabled(false);
    }

    public void handleResult(Exception e, final VoUserSign value, int code) {
        // Runs first, on every outcome, so the button is never left disabled after a response.
        signConfirm.signClick.activity.remedyButton.setEnabled(true);

        if (e == null && value != null && value.getCode() == 0) {
            if (StringUtils.isNotBlank(value.getMessage())) {
                signConfirm.signClick.activity.notice(value.getMessage());
            } else {
                signConfirm.signClick.activity.notice(signConfirm.signClick.activity.getString(R.string.text_success_replenish_signin));
            }

            // Reads the remedy target from the old sign info. It must run before userSign is
            // replaced on the next lines, or the new response's target would be used.
            signConfirm.signClick.activity.continueDays = signConfirm.signClick.activity.userSign.getRemedyTarget();
            // The score is taken from the response itself, so the same value is used for the score
            // text further down.
            signConfirm.signClick.activity.score = value.getUserScore();
            // Everything after this step reads the new sign info, including refreshSignView and
            // startTimer.
            signConfirm.signClick.activity.userSign = value;
            signConfirm.signClick.activity.refreshSignView();
            signConfirm.signClick.activity.startTimer();
            signConfirm.signClick.activity.scoreText.setText(value.getUserScore().getScore() + "");

        } else if (e != null) {
            // The exception message is added after the failure text. When the exception and the
            // value are both null, no notice is shown.
            signConfirm.signClick.activity.notice(signConfirm.signClick.activity.getString(R.string.noice_remedy_signin_fail) + e.getMessage());
        } else if (value != null) {
            if (StringUtils.isNotBlank(value.getMessage())) {
                signConfirm.signClick.activity.notice(value.getMessage());
            } else {
                signConfirm.signClick.activity.notice(signConfirm.signClick.activity.getString(R.string.noice_remedy_signin_fail));
            }
        }
    }
}
