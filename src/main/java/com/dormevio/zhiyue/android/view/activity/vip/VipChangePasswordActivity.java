/*
 * Changes the member's password. A tap on save reads the old, new and confirmation fields and
 * rejects blank or mismatched input locally. It then runs the model's change-password request in
 * an ActionTask with this activity as the callback. A zero result code finishes with RESULT_OK;
 * anything else leaves the screen open with a notice.
 */
package com.dormevio.zhiyue.android.view.activity.vip;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.api.model.meta.ActionMessage;
import com.dormevio.zhiyue.android.utils.StringUtils;
import com.dormevio.zhiyue.android.view.activity.FrameActivity;
import com.dormevio.zhiyue.android.view.task.ActionTask;

/**
 * 修改密码: the old password and the new one twice; RESULT_OK once saved.
 */
public class VipChangePasswordActivity extends FrameActivity implements View.OnClickListener,
		ActionTask.ActionCallback<ActionMessage> {

	@Override
	protected void onCreateActivity(Bundle savedInstanceState) {
		setContentView(R.layout.vip_change_password);
		initHeader();
		((TextView) findViewById(R.id.header_title)).setText(R.string.vip_change_password);
		findViewById(R.id.btn_save).setOnClickListener(this);
	}

	private String text(int id) {
		return ((TextView) findViewById(id)).getText().toString();
	}

	@Override
	public void onClick(View v) {
		final String oldPassword = text(R.id.input_old_password);
		final String password = text(R.id.input_reset_password);
		// Only the old and new passwords are checked for blank. The confirmation must equal the
		// new password exactly, so a trailing space makes them differ.
		if (StringUtils.isBlank(oldPassword) || StringUtils.isBlank(password)) {
			showToast(R.string.error_password_null);
			return;
		}
		if (!password.equals(text(R.id.input_confirm_password))) {
			showToast(R.string.vip_password_mismatch);
			return;
		}
		new ActionTask<ActionMessage>() {
			@Override
			protected ActionMessage doAction() throws Exception {
				// Runs off the main thread. The final locals hold the values as they were at the
				// time of the tap.
				return app.getModel().memberChgPwd(oldPassword, password);
			}
		}.setCallback(this).execute();
	}

	@Override
	public void onBegin() {
		// Save stays unclickable until handle runs, so a second request cannot start from this
		// button meanwhile.
		findViewById(R.id.btn_save).setClickable(false);
		findViewById(R.id.header_progress).setVisibility(View.VISIBLE);
	}

	@Override
	public void handle(Exception e, ActionMessage result, int what) {
		findViewById(R.id.btn_save).setClickable(true);
		findViewById(R.id.header_progress).setVisibility(View.GONE);
		// Failure covers an exception, a missing result or a non-zero code. The message falls back
		// from the exception to the server text, then to empty text.
		if (e != null || result == null || result.getCode() != 0) {
			showNotice(e != null ? e.getMessage() : result != null ? result.getMessage() : "");
			return;
		}
		setResult(Activity.RESULT_OK);
		finish();
	}
}
