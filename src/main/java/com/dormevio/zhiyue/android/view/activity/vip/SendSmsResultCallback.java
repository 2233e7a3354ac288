/*
 * Handles the result of a code send made through VipStepsActivity, keyed by the string text.
 * onBegin shows the header progress and locks the send area, and onSendSmsResult undoes both. On
 * failure it shows a message and resets the send button. On success it focuses the code field,
 * caches the result in smsResults, saves the send time and starts the countdown.
 */
package com.dormevio.zhiyue.android.view.activity.vip;

import android.view.View;
import android.widget.EditText;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.api.model.meta.VoSendSmsResult;
import com.dormevio.zhiyue.android.utils.ActionTracker;
import com.dormevio.zhiyue.android.utils.InputUtils;
import com.dormevio.zhiyue.android.utils.StringUtils;
import com.dormevio.zhiyue.android.utils.ActionLogs.ActionLogEntry;
import com.dormevio.zhiyue.android.utils.ActionLogs.ActionLogEntry.ActionType;
import com.dormevio.zhiyue.android.view.task.ActionTask.ActionCallback;

import java.util.Calendar;

import org.apache.http.HttpException;

class SendSmsResultCallback implements ActionCallback {
	final VipStepsActivity activity;
	final String text;

	SendSmsResultCallback(VipStepsActivity activity, String text) {
		this.activity = activity;
		this.text = text;
	}

	@Override
	public void handle(Exception e, Object result, int code) {
		onSendSmsResult(e, (VoSendSmsResult) result, code);
	}

	@Override
	public void onBegin() {
		activity.findViewById(R.id.header_progress).setVisibility(View.VISIBLE);
		View v = activity.findViewById(R.id.lay_verify_send);
		v.setClickable(false);
	}

	public void onSendSmsResult(Exception e, VoSendSmsResult result, int code) {
		activity.findViewById(R.id.header_progress).setVisibility(View.INVISIBLE);
		View v = activity.findViewById(R.id.lay_verify_send);
		v.setClickable(true);
		// Message choice: a non-blank server message wins; otherwise an HttpException gives an
		// empty text, and any other case, including a null result with no exception, gives the
		// unknown-error string.
		if (e != null || result == null || result.getResult() != 0) {
			String msg = "";
			if (result != null && StringUtils.isNotBlank(result.getMessage())) {
				// With stepType 2, a failed reply that carries a message still raises sendCount
				// unless its result is 11: result 5 with a message raises it, result 11 does not.
				if (activity.stepType == 2 && result.getResult() != 11) {
					activity.sendCount++;
				}
				msg = result.getMessage();
			} else {
				if (e != null && e instanceof HttpException) {
					msg = "";
				} else {
					msg = activity.getString(R.string.error_unknown);
				}
			}
			activity.showNoticeText(msg);
			activity.resetSendButton();
		} else {
			if (activity.stepType == 2) {
				activity.sendCount++;
			}
			((EditText) activity.findViewById(R.id.input_verify_code)).requestFocus();
			InputUtils.toggleSoftInput((EditText) activity.findViewById(R.id.input_verify_code), activity.getActivity(), false);
			activity.smsResults.put(text, result);

			// The time saved is taken when the reply arrives, not when the request began.
			long currentTime = Calendar.getInstance().getTimeInMillis();

			activity.app.getUserSettings().saveSmsSendTime(text, currentTime);
			// The countdown starts only on success; failures call resetSendButton instead.
			activity.startCountdown(60);
		}
		if (activity.stepType == VipStepType.REGISTE.ordinal()) {
			// A null result logs REQUEST_FAILED, otherwise the numeric result code.
			ActionTracker.log(ActionLogEntry.create(ActionType.GETIDENTIFY, "", result != null ? "" + result.getResult() : ActionLogEntry.REQUEST_FAILED));
		}
	}
}
