/*
 * Handles the verifyCode reply started by CheckVerifyClickListener. onBegin shows the header
 * progress, and handle casts the response to MemberVerifyMeta for onVerifyResult. On a zero code
 * the phone is stored, stepStatus becomes editdetail, onPhoneVerified runs and the activity moves
 * to the next step. Otherwise the next button is made clickable again and a message is shown.
 */
package com.dormevio.zhiyue.android.view.activity.vip;

import android.view.View;
import android.widget.Button;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.api.model.meta.MemberVerifyMeta;
import com.dormevio.zhiyue.android.utils.ActionTracker;
import com.dormevio.zhiyue.android.utils.StringUtils;
import com.dormevio.zhiyue.android.utils.ActionLogs.ActionLogEntry;
import com.dormevio.zhiyue.android.utils.ActionLogs.ActionLogEntry.ActionType;
import com.dormevio.zhiyue.android.view.task.ActionTask.ActionCallback;

class VerifyCodeCallback implements ActionCallback {
    final CheckVerifyClickListener clickListener;
    final String phone;

    VerifyCodeCallback(CheckVerifyClickListener clickListener, String phone) {
      this.clickListener = clickListener;
      this.phone = phone;
    }

    @Override
    public void handle(Exception e, Object response, int code) {
      onVerifyResult(e, (MemberVerifyMeta) response, code);
    }

    @Override
    public void onBegin() {
      clickListener.activity.findViewById(R.id.header_progress).setVisibility(View.VISIBLE);
    }

    public void onVerifyResult(Exception e, MemberVerifyMeta response, int code) {
      clickListener.activity.findViewById(R.id.header_progress).setVisibility(View.GONE);
      // Success needs no exception, a response and code 0; an exception, a missing response or any
      // other code is a failure.
      if (e == null && response != null && response.getCode() == 0) {
        clickListener.activity.formEntity.put("PHONE_NUM", phone);
        clickListener.activity.stepStatus = "editdetail";
        clickListener.activity.onPhoneVerified();
        clickListener.activity.nextStep();
      } else {
        String msg = "";
        // A blank or missing server message falls back to the unknown-error string.
        if (response != null && StringUtils.isNotBlank(response.getMessage()))
          msg = response.getMessage();
        else {
          msg = clickListener.activity.getString(R.string.error_unknown);
        }
        ((Button) clickListener.activity.findViewById(clickListener.activity.nextButtonIds[clickListener.activity.stepIndex])).setClickable(true);
        clickListener.activity.showNoticeText(msg);
      }
      
      // Logs the response code, or REQUEST_FAILED when there was no response; an exception that
      // still came with a response logs that response's code.
      if(clickListener.activity.stepType == VipStepType.REGISTE.ordinal()){
        ActionTracker.log(ActionLogEntry.create(ActionType.CHECKIDENTIFY, "", response != null ? ""+response.getCode():ActionLogEntry.REQUEST_FAILED));
      }
    }
  }
