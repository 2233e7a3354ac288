/*
 * Changes the member's bound phone. The current phone from PHONE_NUM is shown, and text watchers
 * given this activity follow the new-phone and code fields. The send link requests a code for a
 * valid new number, and VipChangePhoneClickListener submits the change. The real verify button
 * starts hidden, with an unclickable copy shown in its place.
 */
package com.dormevio.zhiyue.android.view.activity.vip;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.utils.InputUtils;
import com.dormevio.zhiyue.android.utils.StringUtils;
import com.dormevio.zhiyue.android.view.task.PhoneVerifyApi;

/**
 * 更换手机号: a code is sent to the new phone; once changed the member signs in again.
 */
public class VipChangeBindPhoneActivity extends VipPhoneCodeActivity implements View.OnClickListener {
	/**
	 * Built from the app model when the screen is created.
	 */
	PhoneVerifyApi phoneVerifyApi;

	public static void start(Context context, String phone) {
		Intent intent = new Intent(context, VipChangeBindPhoneActivity.class);
		intent.putExtra("PHONE_NUM", phone);
		context.startActivity(intent);
	}

	@Override
	protected void onCreateActivity(Bundle savedInstanceState) {
		setContentView(R.layout.vip_bind_phone);
		initHeader();
		((TextView) findViewById(R.id.header_title)).setText(R.string.vip_change_phone);
		((TextView) findViewById(R.id.text_current_phone)).setText(
				getString(R.string.vip_current_phone, getIntent().getStringExtra("PHONE_NUM")));
		phoneVerifyApi = new PhoneVerifyApi(app.getModel());
		((EditText) findViewById(R.id.phone_num_new)).addTextChangedListener(new PhoneTextWatcher(this));
		((EditText) findViewById(R.id.input_verify_code)).addTextChangedListener(new VerifyCodeTextWatcher(this));
		findViewById(R.id.lay_verify_send).setOnClickListener(this);
		findViewById(R.id.btn_phone_verify).setOnClickListener(new VipChangePhoneClickListener(this));
		// At first only the unclickable button shows; the watchers given this activity receive
		// every edit to the two fields.
		findViewById(R.id.btn_phone_verify).setVisibility(View.GONE);
		findViewById(R.id.btn_phone_verify_unclickable).setVisibility(View.VISIBLE);
	}

	@Override
	public void onClick(View v) {
		// The number is cleaned before the mobile check. An invalid number only shows a message,
		// and no code is sent.
		String phone = InputUtils.cleanPhoneNumber(((TextView) findViewById(R.id.phone_num_new)).getText().toString());
		if (!StringUtils.isMobileNumber(phone))
			showMessageRes(R.string.error_mobile_num_format);
		else
			sendVerifyCode(phone, "0");
	}

	/**
	 * Lets helper classes that hold this activity show a message from a string resource.
	 */
	final void showMessageRes(int resId) {
		showMessage(getString(resId));
	}
}
