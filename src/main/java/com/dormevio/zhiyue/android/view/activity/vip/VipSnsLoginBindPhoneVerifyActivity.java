/*
 * Checks a phone by code for a third-party sign-in and then signs in through the account bound to
 * it. Sending and the countdown come from the parent, but the send answer goes to SendCodeCallback
 * rather than to the parent's handler. The click listeners and watchers call back into the
 * package-level methods here. join binds targetId to the phone's account and ends with RESULT_OK,
 * and leaving by the back key or the header button asks for confirmation first.
 */
package com.dormevio.zhiyue.android.view.activity.vip;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.api.model.meta.BindUser;
import com.dormevio.zhiyue.android.api.model.meta.VoSendSmsResult;
import com.dormevio.zhiyue.android.api.model.meta.VoUserMe;
import com.dormevio.zhiyue.android.model.ZhiyueModel;
import com.dormevio.zhiyue.android.utils.StringUtils;
import com.dormevio.zhiyue.android.view.task.ActionTask;
import com.dormevio.zhiyue.android.view.widget.DialogUtils;

/**
 * A third-party sign-in (targetId = the vendor user) needs a phone: the phone is checked by its
 * code, then joined to its account or a new one. RESULT_OK once signed in.
 */
public class VipSnsLoginBindPhoneVerifyActivity extends VipPhoneCodeActivity {
	/**
	 * Request code for the password step. Its RESULT_OK leads on to join.
	 */
	static final int REQ_PASSWORD = 100;

	String targetId;
	ZhiyueModel model;
	/**
	 * "0" asks for an SMS and "1" for a voice call, as the parent's sendCode reads it.
	 */
	String sendType = "0";
	int sendCount = 0;
	/**
	 * The phone the last code went to. bindOtherUser joins using this phone.
	 */
	String sentPhone;
	VoSendSmsResult sendResult;
	String servicePhone;

	public static void startForResult(Activity activity, String targetId, int requestCode) {
		Intent intent = new Intent(activity, VipSnsLoginBindPhoneVerifyActivity.class);
		intent.putExtra("TARGET_ID", targetId);
		activity.startActivityForResult(intent, requestCode);
	}

	@Override
	protected void onCreateActivity(Bundle savedInstanceState) {
		setContentView(R.layout.vip_bind_phone);
		((TextView) findViewById(R.id.header_title)).setText(R.string.account_bind_phone);
		targetId = getIntent().getStringExtra("TARGET_ID");
		model = app.getModel();
		servicePhone = getString(R.string.vip_service_phone);
		findViewById(R.id.btn_header_left).setOnClickListener(new BindPhoneBackClickListener(this));
		findViewById(R.id.lay_verify_send).setOnClickListener(new GetVerifyCodeClickListener(this));
		findViewById(R.id.btn_phone_verify).setOnClickListener(new BindPhoneVerifyClickListener(this));
		TextView call = (TextView) findViewById(R.id.text_current_phone);
		call.setText(getString(R.string.vip_call_service, servicePhone));
		call.setOnClickListener(new CallClickListener(this));
		((EditText) findViewById(R.id.phone_num_new)).addTextChangedListener(new PhoneInputWatcher(this));
		((EditText) findViewById(R.id.input_verify_code)).addTextChangedListener(new VerifyCodeInputWatcher(this));
		// The screen starts with the send row hidden and the wait row shown, and with the verify
		// button swapped for its unclickable form.
		findViewById(R.id.lay_verify_send).setVisibility(View.GONE);
		findViewById(R.id.lay_verify_unsend).setVisibility(View.VISIBLE);
		findViewById(R.id.btn_phone_verify).setVisibility(View.GONE);
		findViewById(R.id.btn_phone_verify_unclickable).setVisibility(View.VISIBLE);
	}

	final void sendByType(String type) {
		// The phone is trimmed, so surrounding spaces are not sent.
		sendVerifyCode(((TextView) findViewById(R.id.phone_num_new)).getText().toString().trim(), type);
	}

	@Override
	final void sendVerifyCode(final String phone, final String type) {
		// Overrides the parent so the answer goes to SendCodeCallback with the phone, instead of
		// the parent's handler that saved the send time and started the countdown.
		sendCode(phone, type, new SendCodeCallback(this, phone));
	}

	final void startCountDown(int seconds) {
		startCountdown(seconds);
	}

	final void showError(int resId) {
		// Resolves the text from the resource, then shows it through the String form.
		showError(getString(resId));
	}

	final void showErrorMessage(String message) {
		showError(message);
	}

	final void hideProgress() {
		findViewById(R.id.header_progress).setVisibility(View.GONE);
	}

	/** The phone has an account already: the vendor user is joined to it. */
	final void bindOtherUser(final VoUserMe user) {
		// Uses sentPhone rather than the field on screen, so the account joined is the one the
		// code went to.
		join(sentPhone, user.getName());
	}

	/** Joins the vendor user to the account of phone and signs that account in. */
	final void join(final String phone, final String name) {
		new ActionTask<BindUser>() {
			@Override
			protected BindUser doAction() throws Exception {
				return model.getUserManager().wxuserBind(phone, targetId, "qq", name, "", "");
			}
		}.setCallback(new ActionTask.ActionCallback<BindUser>() {
			@Override
			public void onBegin() {
			}

			@Override
			public void handle(Exception e, BindUser result, int what) {
				// The verify button becomes clickable again whether or not the join worked.
				findViewById(R.id.btn_phone_verify).setClickable(true);
				if (e != null || result == null) {
					// A null answer without an exception shows the unknown-error text.
					showErrorMessage(e != null ? e.getMessage() : getString(R.string.error_unknown));
					return;
				}
				setResult(Activity.RESULT_OK);
				finish();
			}
		}).execute();
	}

	/** Leaving asks first; message, when given, is the question. */
	final void goBack(String message) {
		DialogUtils.showConfirmDialog(getActivity(), getLayoutInflater(),
				StringUtils.isNotBlank(message) ? message : getString(R.string.vip_give_up_bind), null,
				getString(R.string.btn_ok), true, new CloseClickListener(this));
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Back never closes the screen directly. The empty message gives the default give-up
			// question.
			goBack("");
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// After the password step, the phone and name come from the model's user, so the join uses
		// the account just created.
		if (requestCode == REQ_PASSWORD && resultCode == Activity.RESULT_OK)
			join(model.getUser().getPhone(), model.getUser().getName());
	}
}
