/*
 * Drives phone-and-password login for a set of views. The constructor attaches
 * LoginButtonClickListener and puts the views in the idle state; the listener validates input and
 * calls login, which shows the loading state and runs a LoginTask. The task's callback feeds
 * onLoginResult, which restores the idle state and then reports success to the
 * OnLoginSuccessListener, toasts an auth or network error, or offers the forgot-password dialog.
 * The views, activity and password clearing are shared with the listener classes in this package.
 */
package com.dormevio.zhiyue.android.view.activity.vip;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.dormevio.zhiyue.android.ZhiyueApplication;
import com.dormevio.zhiyue.android.api.client.exception.NetworkUnusableException;
import com.dormevio.zhiyue.android.api.model.meta.AppStartup;
import com.dormevio.zhiyue.android.utils.ToastUtils;
import com.dormevio.zhiyue.android.view.activity.ZhiyueActivity;
import com.dormevio.zhiyue.android.view.task.AppStartupTask;
import com.dormevio.zhiyue.android.view.task.LoginTask;
import com.dormevio.zhiyue.android.view.widget.AutoHideSoftInputEditView;
import com.dormevio.zhiyue.android.view.widget.DialogUtils;

public class VipLoginController {
    private final ZhiyueApplication application;
    /**
     * views and activity are package-visible so that LoginButtonClickListener and
     * ForgetPasswordDialogListener can read the inputs and start activities.
     */
    final VipLoginController.LoginViews views;
    Activity activity;
    private OnLoginSuccessListener successListener;
    /**
     * Counts auth code 100 results over the controller's lifetime. Nothing resets it, so once it
     * reaches 2, every later wrong-password result shows the dialog again.
     */
    private int loginFailCount = 0;

    public VipLoginController(Activity activity, VipLoginController.LoginViews loginViews, ZhiyueApplication application) {
        super();
        this.activity = activity;
        this.views = loginViews;
        this.application = application;
        setupLoginButton();
        resetLoginState();
    }

    public void setOnLoginSuccessListener(OnLoginSuccessListener successListener) {
        this.successListener = successListener;
    }

    private void setupLoginButton() {

        views.loginButton.setOnClickListener(new LoginButtonClickListener(this));
    }

    public void login(String phone, String password) {
        // If the host is a ZhiyueActivity that is not ready, the call returns silently: no loading
        // state is shown and no request is sent. Other activity types always go ahead.
        if (this.activity instanceof ZhiyueActivity) {


            ZhiyueActivity act = (ZhiyueActivity) this.activity;
            if (!act.isReady()) {
                return;
            }
        }

        // The loading state makes the login button unclickable, so a second tap cannot start
        // another LoginTask until onLoginResult resets it.
        showLoadingState();

        //执行登录请求
        LoginResultCallback callback = new LoginResultCallback();
        LoginTask asyncTask;

        asyncTask = new LoginTask(application, phone, password);
        asyncTask.setCallback(callback).execute();
    }

    private void showLoadingState() {
        setLoadingState();
    }

    /**
     * NetworkUnusableException gets a fixed "network unavailable" text; any other exception shows
     * its own message.
     */
    private static String getErrorMessage(Exception exception) {
        String msg = null;
        if (exception instanceof NetworkUnusableException) {
            msg = "网络不可用";
        } else {
            msg = exception.getMessage();
        }

        return msg;
    }

    /**
     * Maps the startup auth code to a toast text: 97 is password expired, 98 account disabled, 99
     * user not found and 100 wrong password. Any other code, including the 1000 used for a null
     * startup, gets a generic login-failed text.
     */
    private static String getAuthErrorMessage(int auth) {
        String msg = null;
        switch (auth) {
            case 97:
                msg = "密码已过期";
                break;
            case 98:
                msg = "账户被禁用";
                break;
            case 99:
                msg = "用户不存在";
                break;
            case 100:
                msg = "密码不正确";
                break;
            default:
                msg = "登录失败";
                break;
        }

        return msg;
    }

    final void showToast(String message) {
        ToastUtils.show(this.activity, message);
    }

    private void showAuthError(int auth) {
        ToastUtils.show(this.activity, getAuthErrorMessage(auth));
    }

    private void showError(Exception exception) {
        ToastUtils.show(this.activity, getErrorMessage(exception));
    }

    private void onLoginResult(AppStartup startup, Exception exception) {

        // The idle state is restored first, so the button becomes usable again whatever the
        // outcome.
        resetLoginState();

        if (exception == null) {
            if (startup != null) {
                // Auth 0 counts as success. With no listener set, success ends with only the
                // reset. With a listener, the soft keyboard is hidden using the login button's
                // window token before onSuccess runs.
                if (startup.getAuth() == 0) {
                    if (this.successListener != null) {
                        final InputMethodManager inputManager = (InputMethodManager) application
                                .getCacheStore().getSystemService(Context.INPUT_METHOD_SERVICE);
                        if (inputManager != null) {
                            inputManager.hideSoftInputFromWindow(
                                    this.views.loginButton.getWindowToken(), 0);
                        }
                        this.successListener.onSuccess();
                    }
                } else {
                    showAuthError(startup.getAuth());
                    // Only the wrong-password code advances the counter. The first 100 only shows
                    // a toast; the second and later ones also open the dialog.
                    if (startup.getAuth() == 100) {
                        loginFailCount += 1;
                        if (loginFailCount >= 2) {
                            showForgetPasswordDialog();
                        }
                    }
                }
            } else {
                // A null startup with no exception is reported as code 1000, which falls through
                // to the generic failure text.
                showAuthError(1000);
            }
        } else {
            showError(exception);
        }
    }

    private void showForgetPasswordDialog() {
        DialogUtils.showConfirmDialog(
                activity,
                this.activity.getLayoutInflater(),
                "密码错误，是否需要找回密码？",
                null,
                "是", false,
                new ForgetPasswordDialogListener(this));
    }

    final void clearPassword() {
        if (views.passwordInput != null) {
            views.passwordInput.setText(null);
        }
    }

    /**
     * Loading hides and empties the status text, shows the progress view and makes the button
     * unclickable. resetLoginState reverses each of these, but leaves the progress view GONE.
     */
    private void setLoadingState() {
        this.views.statusText.setVisibility(View.INVISIBLE);
        this.views.statusText.setText("");

        this.views.progressView.setVisibility(View.VISIBLE);
        this.views.loginButton.setClickable(false);
    }

    private void resetLoginState() {
        this.views.statusText.setVisibility(View.VISIBLE);
        this.views.statusText.setText("");
        this.views.progressView.setVisibility(View.GONE);
        this.views.loginButton.setClickable(true);
    }

    /**
     * Holds the widgets the controller drives. statusText, progressView and loginButton are
     * touched on every state change, including in the controller's constructor, so they must be
     * non-null.
     */
    public static class LoginViews {
        final TextView statusText;
        final AutoHideSoftInputEditView usernameInput;
        final AutoHideSoftInputEditView passwordInput;
        Button loginButton;
        final View progressView;
        ImageView passwordVisibleIcon;
        boolean loggingIn = false;

        public LoginViews(AutoHideSoftInputEditView usernameInput, AutoHideSoftInputEditView passwordInput, Button loginButton, ImageView passwordVisibleIcon, TextView statusText, View progressView) {
            this.usernameInput = usernameInput;
            this.passwordInput = passwordInput;
            this.loginButton = loginButton;
            this.statusText = statusText;
            this.progressView = progressView;
            this.passwordVisibleIcon = passwordVisibleIcon;
        }

        public void setUsername(String username) {
            this.usernameInput.setText(username);
        }

    }

    public static interface OnLoginSuccessListener {
        public void onSuccess();
    }

    private class LoginResultCallback implements AppStartupTask.Callback {
        @Override
        public void onResult(AppStartup startup, Exception exception) {
            onLoginResult(startup, exception);
        }
    }
}
