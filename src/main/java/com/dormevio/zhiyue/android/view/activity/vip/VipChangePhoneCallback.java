/*
 * Handles the result of changing the bound phone number, a request started by
 * VipChangePhoneClickListener. onBegin shows the progress bar. The result handler re-enables the
 * verify button and hides the bar, then either shows an error or ends the session. On success the
 * app is marked logged out and reset, every activity on the stack is cleared, and the login screen
 * opens with the new number.
 */
package com.dormevio.zhiyue.android.view.activity.vip;

import android.view.View;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.api.model.meta.AppStartup;
import com.dormevio.zhiyue.android.utils.StringUtils;
import com.dormevio.zhiyue.android.view.ActivityStack;
import com.dormevio.zhiyue.android.view.task.AsyncApiTask;

class VipChangePhoneCallback implements AsyncApiTask.Callback {
    final VipChangePhoneClickListener parent;
    final String phone;

    VipChangePhoneCallback(VipChangePhoneClickListener clickListener, String phone) {
        this.parent = clickListener;
        this.phone = phone;
    }

    @Override
    public void handle(Exception ex, Object t, int id) {
        handlePhoneChangeResult(ex, (AppStartup) t, id);
    }

    @Override
    public void onBegin() {
        parent.activity.findViewById(R.id.header_progress).setVisibility(View.VISIBLE);
    }

    public void handlePhoneChangeResult(Exception ex, AppStartup appStartup, int id) {
        // Both steps run before the outcome is checked, so the button is usable again and the bar
        // is hidden after a failure too.
        parent.activity.findViewById(R.id.btn_phone_verify).setClickable(true);
        parent.activity.findViewById(R.id.header_progress).setVisibility(View.GONE);
        // The message is the fixed failure text unless the server returned a non-blank one.
        if (ex != null || appStartup == null || appStartup.getResult() != 0) {
            String message = ("修改手机号码失败");
            if (appStartup != null) {
                if (StringUtils.isNotBlank(appStartup.getMessage()))
                    message = appStartup.getMessage();
            }
            parent.activity.showMessage(message);
            return;
        }
        // These steps clear the local session so the user has to log in again with the new number;
        // the activity stack is cleared only after the app state is reset.
        parent.activity.app.getLocalStore().setLoggedIn(false);
        parent.activity.app.setLoading(true);
        VipView vipView = parent.activity.app.getVipView();
        if (vipView != null) {
            vipView.logout(parent.activity.getApplicationContext());
        }
        parent.activity.app.dispose();
        parent.activity.app.clearPending();
        parent.activity.app.refreshFeed();

        parent.activity.showMessage("修改成功，请重新登录");
        ActivityStack.getInstance().clearAll();
        // phone is the cleaned number captured when the request was sent.
        VipLoginActivity.startWithPhone(parent.activity.getActivity(), phone);
    }
}
