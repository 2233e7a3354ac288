/*
 * Reports the result of the phone binding request for the bind-phone password screen, as a
 * callback for PhoneVerifyApi. Both result methods hide the header progress indicator that onBegin
 * shows. On success they open the user-info editor. On failure they show an error and make the
 * submit button clickable again, which BindPhoneSubmitClickListener turns off before it submits.
 */
package com.dormevio.zhiyue.android.view.activity.vip;

import android.view.View;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.api.model.meta.ActionMessage;
import com.dormevio.zhiyue.android.api.model.meta.AppStartup;
import com.dormevio.zhiyue.android.utils.ActionLogs;
import com.dormevio.zhiyue.android.utils.ActionTracker;
import com.dormevio.zhiyue.android.utils.StringUtils;
import com.dormevio.zhiyue.android.view.task.PhoneVerifyApi;

class BindPhoneCallback implements PhoneVerifyApi.BindCallback {
    final VipSnsLoginBindPhonePasswordActivity activity;

    BindPhoneCallback(VipSnsLoginBindPhonePasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBegin() {
        activity.findViewById(R.id.header_progress)
                .setVisibility(View.VISIBLE);
    }

    @Override
    public void handle(Exception e, ActionMessage result) {
        // The spinner is hidden before the outcome is checked, so it goes away on both success and
        // failure.
        activity.findViewById(R.id.header_progress)
                .setVisibility(View.INVISIBLE);
        // Success needs all three: no exception, a non-null result and code 0. Any other case,
        // including a null result, takes the error branch.
        if (e == null && result != null && result.getCode() == 0) {
            VipEditUserInfoActivity.start(activity.getActivity(), activity.user,
                    1);
        } else {
            // The server message is used only when it is non-blank. Otherwise, for example when
            // result is null after a network exception, the generic unknown-error string is shown.
            String errorString = result != null
                    && StringUtils.isNotBlank(result.getMessage()) ? result
                    .getMessage() : activity.getString(R.string.error_unknown);
            // The button is made clickable again only on failure, so the user can retry. On
            // success it stays unclickable while the next screen opens.
            activity.submitButton.setClickable(true);
            activity.notice(errorString);

        }
        // Runs on both branches. The logged value is the result code as a string, such as "0" on
        // success, or NO_RESPONSE when no result arrived.
        ActionTracker.track(ActionLogs.ActionLogEntry.create(ActionLogs.ActionLogEntry.ActionType.SETPASSWD, "",
                result != null ? "" + result.getCode()
                        : ActionLogs.ActionLogEntry.NO_RESPONSE));
    }

    @Override
    public void handleStartup(Exception e, AppStartup startup) {
        activity.findViewById(R.id.header_progress)
                .setVisibility(View.INVISIBLE);

        // Unlike handle, success is judged by getResult() on the startup object, and no action log
        // entry is written.
        if (e == null && startup != null && startup.getResult() == 0) {
            VipEditUserInfoActivity.start(activity.getActivity(), activity.user,
                    1);

        } else {
            String errorString = startup != null
                    && StringUtils.isNotBlank(startup.getMessage()) ? startup
                    .getMessage() : activity.getString(R.string.error_unknown);
            activity.submitButton.setClickable(true);
            activity.notice(errorString);
        }

    }
}
