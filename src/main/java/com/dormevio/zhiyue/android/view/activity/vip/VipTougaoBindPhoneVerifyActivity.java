/*
 * Asks for a phone and its code before posting. handleVerifyType sends a code to the typed number.
 * onCodeSent counts each send and keeps the last phone and result before the base handling runs.
 * Once the code is right, onBindSuccess either refuses a phone that belongs to another account or
 * saves it through savePhone, and then closes with RESULT_OK.
 */
package com.dormevio.zhiyue.android.view.activity.vip;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.api.model.meta.VoSendSmsResult;
import com.dormevio.zhiyue.android.utils.InputUtils;

/**
 * Posting needs a bound phone: the phone is checked by its code and bound; RESULT_OK then.
 */
public class VipTougaoBindPhoneVerifyActivity extends VipPhoneCodeActivity {
	String verifyType = "0";
	/**
	 * Incremented on each onCodeSent, before the base handling runs.
	 */
	int verifyTimes = 0;
	String lastPhone;
	VoSendSmsResult lastVerifyMeta;

	public static void startForResult(Activity activity, int requestCode) {
		activity.startActivityForResult(new Intent(activity, VipTougaoBindPhoneVerifyActivity.class), requestCode);
	}

	@Override
	protected void onCreateActivity(Bundle savedInstanceState) {
		setContentView(R.layout.vip_bind_phone);
		initHeader();
		((TextView) findViewById(R.id.header_title)).setText(R.string.account_bind_phone);
		((TextView) findViewById(R.id.text_current_phone)).setText(R.string.vip_post_need_phone);
		findViewById(R.id.lay_verify_send).setOnClickListener(new SendVerifyCodeListener(this));
		findViewById(R.id.btn_phone_verify).setOnClickListener(new CheckVerifyCodeListener(this));
	}

	final void handleVerifyType(String type) {
		// The typed text is normalised with InputUtils, and type is passed on unchanged to
		// sendVerifyCode.
		sendVerifyCode(InputUtils.normalizePhoneNumber(((TextView) findViewById(R.id.phone_num_new)).getText()
				.toString()), type);
	}

	@Override
	void onCodeSent(String phone, VoSendSmsResult result) {
		verifyTimes++;
		lastPhone = phone;
		lastVerifyMeta = result;
		super.onCodeSent(phone, result);
	}

	final void onVerifySuccess() {
		stopCountdown();
		InputUtils.hideSoftInput(findViewById(R.id.input_verify_code));
	}

	/** The code was right: a phone of another account is refused, else it is bound. */
	final void onBindSuccess(String phone, String code, boolean otherUser) {
		// The button is made clickable again so another phone can be tried, and nothing is saved.
		if (otherUser) {
			findViewById(R.id.btn_phone_verify).setClickable(true);
			showMessage(getString(R.string.vip_phone_used));
			return;
		}
		// RESULT_OK and finish happen only when savePhone runs this Runnable.
		savePhone(phone, code, new Runnable() {
			@Override
			public void run() {
				setResult(Activity.RESULT_OK);
				finish();
			}
		});
	}
}
