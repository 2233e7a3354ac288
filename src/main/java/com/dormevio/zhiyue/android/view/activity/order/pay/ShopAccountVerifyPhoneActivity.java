/*
 * Verifies the member's phone. It shows the current user's phone, sends an SMS code to it on
 * request through AccountRequest, and returns the typed code to the calling activity. The code is
 * not checked here beyond being non-blank.
 */
package com.dormevio.zhiyue.android.view.activity.order.pay;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.api.model.meta.VoSendSmsResult;
import com.dormevio.zhiyue.android.model.meta.user.User;
import com.dormevio.zhiyue.android.utils.StringUtils;
import com.dormevio.zhiyue.android.view.activity.FrameActivity;
import com.dormevio.zhiyue.android.view.task.AccountRequest;
import com.dormevio.zhiyue.android.view.task.ActionTask;

/**
 * Checks the member's bound phone before an account action: an SMS code is sent to it and the code
 * typed in goes back to the caller as "VERIFY_CODE" with RESULT_OK.
 */
public class ShopAccountVerifyPhoneActivity extends FrameActivity {

	EditText codeEdit;

	public static void startForResult(Activity activity, int requestCode) {
		activity.startActivityForResult(new Intent(activity, ShopAccountVerifyPhoneActivity.class), requestCode);
	}

	/**
	 * Same as startForResult; the result arrives in the caller's onActivityResult under the given
	 * request code.
	 */
	public static void startVerify(Activity activity, int requestCode) {
		startForResult(activity, requestCode);
	}

	@Override
	protected void onInit(Bundle savedInstanceState) {
		setContentView(R.layout.shop_account_verify_phone);
		initHeader();
		((TextView) findViewById(R.id.header_title)).setText(R.string.verify_phone_title);
		User user = app.getModel().getUser();
		// With no user, the phone falls back to an empty string, which is both shown and used for
		// sending.
		final String phone = user != null ? user.getPhone() : "";
		((TextView) findViewById(R.id.text_phone)).setText(phone);
		codeEdit = (EditText) findViewById(R.id.edit_code);
		findViewById(R.id.btn_send_code).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(final View v) {
				new AccountRequest(app.getModel()).sendVerifyCode(phone, new ActionTask.ActionCallback<VoSendSmsResult>() {
					@Override
					public void onBegin() {
						// The send button is disabled while a request runs and re-enabled when it
						// ends, whatever the outcome, so the button can start only one send at a
						// time.
						v.setEnabled(false);
					}

					@Override
					public void handle(Exception e, VoSendSmsResult result, int what) {
						v.setEnabled(true);
						// Result code 0 means the code was sent; on failure the exception's
						// message is shown in preference to the result's.
						if (e == null && result != null && result.getResult() == 0)
							showToast(R.string.verify_code_sent);
						else
							showMessage(getString(R.string.action_fail) + (e != null ? e.getMessage()
									: result != null ? result.getMessage() : ""));
					}
				});
			}
		});
		findViewById(R.id.btn_submit).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Surrounding spaces are trimmed, so " 1234 " returns "1234"; a blank code keeps
				// the screen open and shows a toast.
				String code = codeEdit.getText().toString().trim();
				if (StringUtils.isBlank(code)) {
					showToast(R.string.verify_code_empty);
					return;
				}
				setResult(RESULT_OK, new Intent().putExtra("VERIFY_CODE", code));
				finish();
			}
		});
	}
}
