/*
 * Checks that the user may post before continuing. requireLogin opens either a phone-binding
 * screen or a login screen, or it reports success at once. The host activity must forward its
 * onActivityResult here so the screen's outcome reaches the ResultCallback. Both request codes are
 * derived from the one given, so the host must not use requestCode+1 or +2 for other screens.
 */
package com.dormevio.zhiyue.android.view.activity.admin;

import android.app.Activity;
import android.content.Intent;

import com.dormevio.zhiyue.android.ZhiyueApplication;
import com.dormevio.zhiyue.android.model.ZhiyueModel;
import com.dormevio.zhiyue.android.view.activity.vip.VipLoginActivity;
import com.dormevio.zhiyue.android.view.activity.vip.VipTougaoBindPhoneVerifyActivity;

public class LoginRequirementHelper {
    public interface ResultCallback {
        void onSuccess();

        void onFailed();
    }

    public LoginRequirementHelper(Activity activity, int requestCode, ResultCallback listener) {
        this.activity = activity;
        // For example, a base code of 100 gives 101 for binding and 102 for login.
        bindRequestCode = requestCode + 1;
        loginRequestCode = requestCode + 2;
        this.listener = listener;
        app = ZhiyueApplication.getInstance();
        zhiyueModel = app.getModel();
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == bindRequestCode && listener != null) {
            if (resultCode == Activity.RESULT_OK) {
                listener.onSuccess();
            } else {
                listener.onFailed();
            }
        } else if (requestCode == loginRequestCode && listener != null) {
            // The login screen signals success with result code 1, not RESULT_OK (-1) as the
            // binding screen does.
            if (resultCode == 1) {
                listener.onSuccess();
            } else {
                listener.onFailed();
            }
        }
    }

    public void requireLogin() {
        if (needsBindPhone()) {
            VipTougaoBindPhoneVerifyActivity.startForResult(activity, bindRequestCode);
        } else if (needsLogin()) {
            VipLoginActivity.startForResult(activity, loginRequestCode);
        } else {
            // With no listener, the already-allowed case does nothing.
            if (listener != null) {
                listener.onSuccess();
            }
        }
    }

    /**
     * When the app is not VIP, an anonymous user or one without a bound phone must bind first.
     */
    private boolean needsBindPhone() {
        return !app.isVip()
                && (zhiyueModel.getUser().isAnonymous() || !zhiyueModel
                .getUser().isBinded());
    }

    /**
     * When the app is VIP, only an anonymous user is sent to login, and phone binding is not
     * checked.
     */
    private boolean needsLogin() {
        return app.isVip() && zhiyueModel.getUser().isAnonymous();
    }

    private final ZhiyueModel zhiyueModel;
    private Activity activity;
    private final int loginRequestCode;
    private final int bindRequestCode;
    private final ResultCallback listener;
    private ZhiyueApplication app;
}
