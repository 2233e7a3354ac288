/*
 * Applies the result of a daily sign action to VipMePage. While the action runs, it shows a
 * signing label. On failure it shows a toast and a failure label. On success it shows the signed
 * label, updates the model's score and sign record, and shows a score popup. Results that arrive
 * after the activity is gone or finishing change nothing.
 */
package com.dormevio.zhiyue.android.view.activity.vip;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.api.model.meta.VoUserSign;
import com.dormevio.zhiyue.android.model.meta.user.User;
import com.dormevio.zhiyue.android.utils.ToastUtils;
import com.dormevio.zhiyue.android.view.task.ActionTask;

class SignResultHandler implements ActionTask.ActionCallback {
    final SignClickListener clickListener;

    SignResultHandler(SignClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onBegin() {
        this.clickListener.page.signText.setText(this.clickListener.page.getString(R.string.profile_signing));
    }

    @Override
    public void handle(Exception e, Object o, int id) {
        applySignResult(e, (VoUserSign) o, id);
    }

    public void applySignResult(Exception e, VoUserSign result, int id) {
        if (this.clickListener.page.activity != null && !this.clickListener.page.activity.isFinishing()) {
            // Failure covers an exception, a missing result or a non-zero code. The server's
            // message is toasted only for a result with a non-zero code, so code 3 shows its own
            // message, while an exception with code 0 shows the generic failure text.
            if (e != null || result == null || result.getCode() != 0) {
                if (result == null || result.getCode() == 0) {
                    ToastUtils.showResToast(this.clickListener.page.getActivity(), R.string.profile_signe_failed);
                } else {
                    ToastUtils.showTextToast(this.clickListener.page.getActivity(), result.getMessage());
                }
                this.clickListener.page.signText.setText(this.clickListener.page.getString(R.string.profile_signe_failed));
                return;
            }
            this.clickListener.page.signText.setText(R.string.profile_signed);
            User _user = this.clickListener.page.app.getModel().getUser();
            if (_user != null) {
                this.clickListener.page.app.getModel().getUserManager().updateUserScore(result.getUserScore());
                _user.setUserSign(result);
            }
            // The popup is built on every success but shown only for a positive sign score; a
            // score of 5 displays "5".
            this.clickListener.page.signPopup = new SignScorePopup(this.clickListener.page.getActivity(), new SignPopupCallback(this, result));
            if (result.getSignScore() > 0 && !this.clickListener.page.getActivity().isFinishing()) {
                this.clickListener.page.signPopup.showScore(result.getSignScore() + "");
            }
        }
    }
}
