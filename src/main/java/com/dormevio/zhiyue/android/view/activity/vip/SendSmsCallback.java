/*
 * Handles the reply to PhoneVerifyApi.sendVerifySms started by SendCodeClickListener. onBegin
 * locks the send area and handle unlocks it before looking at the reply. A successful reply raises
 * sendCount, then requests a voice code, offers a retry dialog or calls sendVerifyCode. Errors
 * show a notice, and for the REGISTE step type the outcome is logged as a GETIDENTIFY action.
 */
package com.dormevio.zhiyue.android.view.activity.vip;

import android.view.View;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.api.model.meta.ActionMessage;
import com.dormevio.zhiyue.android.utils.ActionTracker;
import com.dormevio.zhiyue.android.utils.StringUtils;
import com.dormevio.zhiyue.android.utils.ActionLogs.ActionLogEntry;
import com.dormevio.zhiyue.android.utils.ActionLogs.ActionLogEntry.ActionType;
import com.dormevio.zhiyue.android.view.task.ActionMessageTask.ConfirmListener;
import com.dormevio.zhiyue.android.view.widget.DialogUtils;

import org.apache.http.HttpException;

class SendSmsCallback implements ConfirmListener {
	final SendCodeClickListener clickListener;
	final String text;

	SendSmsCallback(SendCodeClickListener clickListener, String text) {
		this.clickListener = clickListener;
		this.text = text;
	}

	@Override
	public void onBegin() {
		View v = clickListener.activity.findViewById(R.id.lay_verify_send);
		v.setClickable(false);
	}

	@Override
	public void handle(Exception e, ActionMessage meta) {
		// Unlocked first, so send can be pressed again whatever the outcome.
		clickListener.activity.findViewById(R.id.lay_verify_send).setClickable(true);
		// An exception or a null reply counts as a request failure and is logged as
		// REQUEST_FAILED; a reply with a non-zero code shows its message and is logged with that
		// code.
		if (e != null || meta == null) {
			if (e instanceof HttpException) {
				clickListener.activity.showNoticeText("");
			} else {
				clickListener.activity.showNoticeText("");
			}
			if (clickListener.activity.stepType == VipStepType.REGISTE.ordinal()) {
				ActionTracker.log(ActionLogEntry.create(ActionType.GETIDENTIFY, "", ActionLogEntry.REQUEST_FAILED));
			}
		} else {
			if (meta.getCode() != 0) {
				clickListener.activity.showNoticeText(meta.getMessage());
			} else {
				// sendCount rises before the checks below, so from 0 the first success makes it 1,
				// which is below 2, and sendVerifyCode runs; the retry dialog needs a count of at
				// least 2.
				clickListener.activity.sendCount++;
				if("1".equalsIgnoreCase(clickListener.activity.voiceCodeFlag)){
					clickListener.activity.requestVoiceCode(clickListener.activity.voiceCodeFlag);
				}else if(clickListener.activity.sendCount >= 2 && !StringUtils.isBlank(clickListener.activity.app.getVoiceCodeConfig())){
					if(clickListener.activity.sendCount >= 2 && StringUtils.isNotBlank(clickListener.activity.app.getVoiceCodeConfig())){
						DialogUtils.showConfirmDialog(clickListener.activity.getActivity(), clickListener.activity.getActivity().getLayoutInflater(),"未收到验证码？是否使用免费的语音验证码？", null, "", new RetryVoiceListener(this),new RetryTextListener(this));
					}
				}else {
					clickListener.activity.sendVerifyCode(text,clickListener.activity.voiceCodeFlag);
				}
			}
			if (clickListener.activity.stepType == VipStepType.REGISTE.ordinal()) {
				ActionTracker.log(ActionLogEntry.create(ActionType.GETIDENTIFY, "", "" + meta.getCode()));
			}
		}
	}
}
