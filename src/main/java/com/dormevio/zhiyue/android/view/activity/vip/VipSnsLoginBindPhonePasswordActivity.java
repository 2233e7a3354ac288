/*
 * Lets the user set a nickname and password for a phone already checked by code, creates the
 * account through PhoneVerifyApi.confirm, and then leads through the profile step. The phone and
 * code come in with the intent, and BindPhoneCallback gets the answer. Whatever result the profile
 * screen returns, this screen ends with RESULT_OK.
 */
package com.dormevio.zhiyue.android.view.activity.vip;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.api.model.meta.VoUserMe;
import com.dormevio.zhiyue.android.view.activity.FrameActivity;
import com.dormevio.zhiyue.android.view.task.PhoneVerifyApi;

/**
 * The checked phone gets an account: nickname and password, then the profile. RESULT_OK once
 * the profile step is left.
 */
public class VipSnsLoginBindPhonePasswordActivity extends FrameActivity {
	/**
	 * Request code of the profile step, checked in onActivityResult.
	 */
	static final int REQ_USER_INFO = 1;

	VoUserMe user;
	Button submitButton;

	public static void start(Activity activity, String targetId, String phone, String verifyCode, VoUserMe user,
			int requestCode) {
		Intent intent = new Intent(activity, VipSnsLoginBindPhonePasswordActivity.class);
		intent.putExtra("TARGET_ID", targetId);
		intent.putExtra("PHONE_NUM", phone);
		intent.putExtra("VERIFY_CODE", verifyCode);
		// Read back with getSerializableExtra, so the user travels as a Serializable.
		intent.putExtra("USER", user);
		activity.startActivityForResult(intent, requestCode);
	}

	@Override
	protected void onCreateActivity(Bundle savedInstanceState) {
		setContentView(R.layout.vip_sns_bind_password);
		initHeader();
		((TextView) findViewById(R.id.header_title)).setText(R.string.vip_setup_password);
		user = (VoUserMe) getIntent().getSerializableExtra("USER");
		// Prefills the nickname with the passed user's name. Without a user, the field keeps its
		// layout default.
		if (user != null)
			((TextView) findViewById(R.id.et_vslbpp_nickname)).setText(user.getName());
		submitButton = (Button) findViewById(R.id.btn_create);
		submitButton.setOnClickListener(new BindPhoneSubmitClickListener(this));
	}

	/** Creates the account of the checked phone and signs in; BindPhoneCallback gets the answer. */
	final void submit(String nickname, String password) {
		// Phone and code are read from the intent at submit time, not kept in fields.
		new PhoneVerifyApi(app.getModel()).confirm(getIntent().getStringExtra("PHONE_NUM"),
				getIntent().getStringExtra("VERIFY_CODE"), password, nickname, new BindPhoneCallback(this));
	}

	final void notice(String text) {
		showToast(text);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == REQ_USER_INFO) {
			// Any result from the profile step counts, because only the request code is checked.
			setResult(Activity.RESULT_OK);
			finish();
		}
	}
}
