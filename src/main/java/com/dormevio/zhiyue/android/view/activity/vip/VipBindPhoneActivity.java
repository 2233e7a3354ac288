/*
 * Checks a phone by SMS code for the member. When the member already has a phone, the field is
 * prefilled and locked. A tap either sends a code or submits the phone and code for checking
 * against the ACTION extra. On a passing answer, a member who had no phone gets it saved first,
 * and the screen then ends with RESULT_OK carrying PHONE_NUM and VERIFY_CODE.
 */
package com.dormevio.zhiyue.android.view.activity.vip;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.api.model.meta.MemberVerifyMeta;
import com.dormevio.zhiyue.android.model.meta.user.User;
import com.dormevio.zhiyue.android.utils.InputUtils;
import com.dormevio.zhiyue.android.utils.StringUtils;
import com.dormevio.zhiyue.android.view.task.ActionTask;
import com.dormevio.zhiyue.android.view.task.PhoneVerifyApi;

/**
 * 绑定手机号: a member without a phone binds one; a member with a phone proves it by the code
 * (before bank card changes). RESULT_OK brings PHONE_NUM and VERIFY_CODE.
 */
public class VipBindPhoneActivity extends VipPhoneCodeActivity implements View.OnClickListener,
		ActionTask.ActionCallback<MemberVerifyMeta> {
	/**
	 * Set on every tap before validation and read back in handle. The result returns these values,
	 * not the current field text.
	 */
	private String phone;
	private String code;

	/**
	 * Same as startForResult; only the parameter order differs.
	 */
	public static void start(Activity activity, int requestCode, String title, String action) {
		startForResult(activity, requestCode, title, action);
	}

	public static void start(Activity activity, String title, String action) {
		activity.startActivity(createIntent(activity, title, action));
	}

	public static void startForResult(Activity activity, int requestCode, String title, String action) {
		activity.startActivityForResult(createIntent(activity, title, action), requestCode);
	}

	/**
	 * A non-blank TITLE replaces the default header text. ACTION is passed unchanged into the code
	 * check.
	 */
	private static Intent createIntent(Activity activity, String title, String action) {
		Intent intent = new Intent(activity, VipBindPhoneActivity.class);
		intent.putExtra("TITLE", title);
		intent.putExtra("ACTION", action);
		return intent;
	}

	@Override
	protected void onCreateActivity(Bundle savedInstanceState) {
		setContentView(R.layout.vip_bind_phone);
		initHeader();
		String title = getIntent().getStringExtra("TITLE");
		((TextView) findViewById(R.id.header_title)).setText(StringUtils.isNotBlank(title) ? title
				: getString(R.string.account_bind_phone));
		User user = app.getModel().getUser();
		if (user != null && StringUtils.isNotBlank(user.getPhone())) {
			// the bound phone is proved, not changed
			TextView phoneView = (TextView) findViewById(R.id.phone_num_new);
			phoneView.setText(user.getPhone());
			phoneView.setEnabled(false);
		}
		findViewById(R.id.lay_verify_send).setOnClickListener(this);
		findViewById(R.id.btn_phone_verify).setOnClickListener(this);
	}

	private String inputPhone() {
		// Normalized before any validation, and the same way for both buttons.
		return InputUtils.normalizePhone(((TextView) findViewById(R.id.phone_num_new)).getText().toString());
	}

	@Override
	public void onClick(View v) {
		// Validated first for both buttons, so sending a code and checking one both need a valid
		// mobile number.
		phone = inputPhone();
		if (!StringUtils.isMobileNumber(phone)) {
			showToast(R.string.error_mobile_num_format);
			return;
		}
		if (v.getId() == R.id.lay_verify_send) {
			// Returns after asking for a code; the code field is read only for the verify button.
			sendVerifyCode(phone, "0");
			return;
		}
		code = ((TextView) findViewById(R.id.input_verify_code)).getText().toString().trim();
		if (!StringUtils.isVerifyCode(code)) {
			showToast(R.string.error_verify_code_format);
			return;
		}
		// This activity is the callback, so onBegin and handle below run for this check.
		new PhoneVerifyApi(app.getModel()).checkVerifyCode(phone, code, getIntent().getStringExtra("ACTION"), this);
	}

	@Override
	public void onBegin() {
		// Verify stays unclickable while the check runs, which stops a second submit. handle turns
		// it back on for every outcome.
		findViewById(R.id.btn_phone_verify).setClickable(false);
		findViewById(R.id.header_progress).setVisibility(View.VISIBLE);
	}

	@Override
	public void handle(Exception e, MemberVerifyMeta result, int what) {
		findViewById(R.id.btn_phone_verify).setClickable(true);
		findViewById(R.id.header_progress).setVisibility(View.GONE);
		// A non-zero server code fails just like an exception. The notice uses the exception
		// message first, then the server message, then empty text.
		if (e != null || result == null || result.getCode() != 0) {
			showNotice(e != null ? e.getMessage() : result != null ? result.getMessage() : "");
			return;
		}
		Runnable done = new Runnable() {
			@Override
			public void run() {
				Intent data = new Intent();
				data.putExtra("PHONE_NUM", phone);
				data.putExtra("VERIFY_CODE", code);
				setResult(Activity.RESULT_OK, data);
				finish();
			}
		};
		// A member with no phone yet gets the checked phone saved before the screen finishes. A
		// member who already has one has only proved it, so the result is returned at once.
		if (StringUtils.isBlank(app.getModel().getUser().getPhone()))
			savePhone(phone, code, done);
		else
			done.run();
	}
}
