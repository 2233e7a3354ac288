/*
 * Receives the result of the remote verify-code check started by CheckVerifyCodeListener, and
 * toggles the verify buttons and header progress while the request runs. A result with code 0 and
 * no exception tells the activity that verification and binding succeeded; anything else shows the
 * best available message. Each result is tracked under CHECKIDENTIFY.
 */
package com.dormevio.zhiyue.android.view.activity.vip;

import android.view.View;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.api.model.meta.MemberVerifyMeta;
import com.dormevio.zhiyue.android.utils.ActionLogs.ActionLogEntry;
import com.dormevio.zhiyue.android.utils.ActionLogs.ActionLogEntry.ActionType;
import com.dormevio.zhiyue.android.utils.ActionTracker;
import com.dormevio.zhiyue.android.utils.StringUtils;
import com.dormevio.zhiyue.android.view.task.ActionTask;

class CheckVerifyCodeCallback implements ActionTask.Callback<MemberVerifyMeta> {

    final CheckVerifyCodeListener parent;
    final String phone;
    final String code;

    CheckVerifyCodeCallback(CheckVerifyCodeListener parent, String phone, String code) {
        this.parent = parent;
        this.phone = phone;
        this.code = code;
    }

    @Override
    public void onBegin() {
        // Swaps the verify button for its unclickable twin so the code cannot be submitted twice
        // while the request is pending; handle swaps them back before looking at the result.
        parent.activity.findViewById(R.id.btn_phone_verify).setVisibility(View.GONE);
        parent.activity.findViewById(R.id.btn_phone_verify_unclickable)
                .setVisibility(View.VISIBLE);
        parent.activity.findViewById(R.id.header_progress).setVisibility(View.VISIBLE);
    }

    @Override
    public void handle(Exception ex, MemberVerifyMeta result, int what) {
        parent.activity.findViewById(R.id.btn_phone_verify).setVisibility(View.VISIBLE);
        parent.activity.findViewById(R.id.btn_phone_verify_unclickable)
                .setVisibility(View.GONE);
        parent.activity.findViewById(R.id.header_progress).setVisibility(View.INVISIBLE);

        if (ex == null && result != null && result.getCode() == 0) {
            parent.activity.onVerifySuccess();
            parent.activity.onBindSuccess(phone, code, result.getOthUser() != null);
        } else {
            // The message is chosen in this order: a non-blank server message, then the
            // exception's message, then the generic unknown-error string. For example, a null
            // result with an IOException shows the exception text.
            String msg = result != null && StringUtils.isNotBlank(result.getMessage()) ? result
                    .getMessage() : ex != null ? ex.getMessage() : parent.activity
                    .getString(R.string.error_unknown);
            parent.activity.showMessage(msg);
        }
        // The tracked value is the server code as text, or UNKNOWN when no result arrived.
        ActionTracker.track(ActionLogEntry.create(ActionType.CHECKIDENTIFY, "",
                result != null ? ("" + result.getCode()) : ActionLogEntry.UNKNOWN));
    }

}
