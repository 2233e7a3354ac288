/*
 * Handles the reply to a sign-in by phone and verification code started by
 * VerifyNextClickListener, and reaches the activity through that listener's activity field.
 * onBegin shows the header progress view. handle casts the result and passes it to onAuthResult,
 * which hides the progress and unlocks the next button. It then either shows a notice or completes
 * the login and moves to the password step.
 */
package com.dormevio.zhiyue.android.view.activity.vip;

import android.view.View;
import android.widget.Button;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.api.model.meta.AppStartup;
import com.dormevio.zhiyue.android.utils.StringUtils;
import com.dormevio.zhiyue.android.utils.UserSettings;
import com.dormevio.zhiyue.android.view.task.ActionTask.ActionCallback;

class AuthResultCallback implements ActionCallback {
	final VerifyNextClickListener clickListener;
	final String phone;

	AuthResultCallback(VerifyNextClickListener clickListener, String phone) {
		this.clickListener = clickListener;
		this.phone = phone;
	}

	@Override
	public void handle(Exception e, Object result, int code) {
		// The cast expects an AppStartup; another type throws ClassCastException here, while null
		// passes through and is treated as a failure.
		onAuthResult(e, (AppStartup) result, code);
	}

	@Override
	public void onBegin() {
		clickListener.activity.findViewById(R.id.header_progress).setVisibility(View.VISIBLE);
	}

	public void onAuthResult(Exception e, AppStartup result, int code) {
		clickListener.activity.findViewById(R.id.header_progress).setVisibility(View.GONE);
		((Button) clickListener.activity.findViewById(clickListener.activity.nextButtonIds[clickListener.activity.stepIndex])).setClickable(true);
		// Any exception, missing result, non-zero result or non-zero auth counts as failure; the
		// server message is shown only when there was no exception and it is not blank, else an
		// empty text is passed.
		if (e != null || result == null || result.getResult() != 0 || result.getAuth() != 0) {
			String msg = "";
			if (e == null && result != null && !StringUtils.isBlank(result.getMessage()))
				msg = result.getMessage();
			clickListener.activity.showNoticeText(msg);
		} else {
			clickListener.activity.formEntity.put("PHONE_NUM", phone);
			UserSettings userSettings = clickListener.activity.app.getUserSettings();
			// The VIP flag in user settings is copied from the model's current user before the
			// login change is flagged and any login listener is told.
			if (clickListener.activity.app.getZhiyueModel().getUser().isVip())
				userSettings.setVip(true);
			else
				userSettings.setVip(false);
			clickListener.activity.app.setLoginChanged(true);
			if (clickListener.activity.app.getLoginListener() != null)
				clickListener.activity.app.getLoginListener().onLogin();
			clickListener.activity.setStepTitle(R.string.vip_setup_password, 0);
			clickListener.activity.nextStep();
		}
	}
}
