/*
 * Runs the phone steps of the one flow that the subclass names through getStepType.
 * onCreateActivity stores that flow's ordinal, sets the title, wires the send, voice and next
 * buttons, and shows step 0. Sending a code goes from sendByType to requestVoiceCode to
 * sendVerifyCode, which records the phone and hands a SendSmsResultCallback to sendCode. For code
 * login the first next button uses VerifyNextClickListener, otherwise CheckVerifyClickListener,
 * and the second uses ResetPasswordClickListener in every flow. onPhoneVerified and resetPassword
 * read PHONE_NUM and VERIFY_CODE from formEntity, and resultSet lets finish tell a reported result
 * from a plain close.
 */
package com.dormevio.zhiyue.android.view.activity.vip;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.ZhiyueApplication;
import com.dormevio.zhiyue.android.api.ZhiyueApi;
import com.dormevio.zhiyue.android.api.model.meta.ActionMessage;
import com.dormevio.zhiyue.android.api.model.meta.AppStartup;
import com.dormevio.zhiyue.android.api.model.meta.MemberVerifyMeta;
import com.dormevio.zhiyue.android.api.model.meta.VoSendSmsResult;
import com.dormevio.zhiyue.android.model.ZhiyueModel;
import com.dormevio.zhiyue.android.utils.StringUtils;
import com.dormevio.zhiyue.android.view.task.ActionTask;

import java.util.HashMap;
import java.util.Map;

/**
 * Phone steps shared by register, reset password and code login: step 0 sends an SMS or voice
 * code and checks it, step 1 sets the password. Registering goes on to VipEditDetailActivity.
 */
public abstract class VipStepsActivity extends VipPhoneCodeActivity {
	/**
	 * Request code for VipEditDetailActivity; onActivityResult closes this screen only when this
	 * request comes back with RESULT_OK.
	 */
	static final int REQ_DETAIL = 1;

	/**
	 * Compared against VipStepType ordinals throughout; until onCreateActivity sets it, its
	 * default 0 equals REGISTE's ordinal.
	 */
	int stepType;
	/**
	 * Indexes nextButtonIds, so it must stay 0 or 1.
	 */
	int stepIndex = 0;
	final int[] nextButtonIds = { R.id.btn_step_next_0, R.id.btn_step_next_1 };
	/**
	 * onPhoneVerified and resetPassword read PHONE_NUM and VERIFY_CODE from here; each is null
	 * until it is put in.
	 */
	final Map<String, String> formEntity = new HashMap<String, String>();
	final Map<String, VoSendSmsResult> smsResults = new HashMap<String, VoSendSmsResult>();
	AccountService accountService;
	String phone;
	String stepStatus = "";
	/** "1": codes are sent by voice call */
	String voiceCodeFlag = "0";
	int sendCount = 0;
	/**
	 * Set once a result has been given, so finish does not replace it with 11.
	 */
	private boolean resultSet = false;

	/**
	 * Read once, in onCreateActivity, to fix stepType for the life of the screen.
	 */
	abstract VipStepType getStepType();

	@Override
	protected void onCreateActivity(Bundle savedInstanceState) {
		setContentView(R.layout.vip_steps);
		initHeader();
		stepType = getStepType().ordinal();
		accountService = new AccountService(app.getModel());
		// REGISTE and RESET get their own titles; any other type, which can only be LOGIN, falls
		// through to the code-login title.
		int title = stepType == VipStepType.REGISTE.ordinal() ? R.string.vip_register
				: stepType == VipStepType.RESET.ordinal() ? R.string.vip_forget_password : R.string.vip_code_login;
		((TextView) findViewById(R.id.header_title)).setText(title);
		findViewById(R.id.lay_verify_send).setOnClickListener(new SendCodeClickListener(this));
		findViewById(R.id.text_voice_code).setOnClickListener(new StepsNextClickListener(this));
		// The voice-code link shows only when the application's voice code config is not blank.
		findViewById(R.id.text_voice_code).setVisibility(
				StringUtils.isNotBlank(app.getVoiceCodeConfig()) ? View.VISIBLE : View.GONE);
		findViewById(nextButtonIds[0]).setOnClickListener(stepType == VipStepType.LOGIN.ordinal()
				? new VerifyNextClickListener(this) : new CheckVerifyClickListener(this));
		findViewById(nextButtonIds[1]).setOnClickListener(new ResetPasswordClickListener(this));
		// Every flow starts at the code step.
		showStep(0);
	}

	/**
	 * At most one of the two step layouts is visible; an index other than 0 or 1 hides both, while
	 * stepIndex still takes that value.
	 */
	private void showStep(int index) {
		stepIndex = index;
		findViewById(R.id.lay_step_0).setVisibility(index == 0 ? View.VISIBLE : View.GONE);
		findViewById(R.id.lay_step_1).setVisibility(index == 1 ? View.VISIBLE : View.GONE);
	}

	/** Register has one step here; the others go on to the password. */
	final void nextStep() {
		// REGISTE leaves step 0 through onPhoneVerified instead; a call made while already on step
		// 1 does nothing.
		if (stepType != VipStepType.REGISTE.ordinal() && stepIndex == 0)
			showStep(1);
	}

	final void setStepTitle(int resId, int index) {
		((TextView) findViewById(R.id.header_title)).setText(resId);
		((TextView) findViewById(R.id.text_step_title)).setText(resId);
	}

	/** The code is right: registering goes on to nickname and password. */
	final void onPhoneVerified() {
		stopCountdown();
		// Only registering opens VipEditDetailActivity here, passing the phone and code from
		// formEntity; the other types only stop the countdown.
		if (stepType == VipStepType.REGISTE.ordinal())
			VipEditDetailActivity.startForResult(getActivity(), formEntity.get("PHONE_NUM"),
					formEntity.get("VERIFY_CODE"), REQ_DETAIL);
	}

	final void showNotice(int resId) {
		showNotice(getString(resId));
	}

	final void showNoticeText(String text) {
		showNotice(text);
	}

	final void sendByType(String type) {
		voiceCodeFlag = type;
		// An invalid number shows a notice and keeps the stored phone unchanged, though
		// voiceCodeFlag has already been set to type.
		String phone = ((TextView) findViewById(R.id.phone_num_new)).getText().toString().trim();
		if (!StringUtils.isMobileNumber(phone)) {
			showNotice(R.string.error_mobile_num_format);
			return;
		}
		this.phone = phone;
		requestVoiceCode(type);
	}

	final void requestVoiceCode(String type) {
		sendVerifyCode(phone, type);
	}

	/** Sends the code to phone: type "0" by SMS, "1" by voice call. */
	@Override
	final void sendVerifyCode(final String phone, final String type) {
		// Kept so that requestVoiceCode can send again to this number without reading the field.
		this.phone = phone;
		sendCode(phone, type, new SendSmsResultCallback(this, phone));
	}

	/**
	 * Sets the password of the verified phone. The phone and password go back as result 10, so
	 * the login screen can sign in with them.
	 */
	final void resetPassword(final String password) {
		// Read when the method is called, so both must already be in formEntity; the task uses
		// these copies.
		final String phone = formEntity.get("PHONE_NUM");
		final String code = formEntity.get("VERIFY_CODE");
		new ActionTask<ActionMessage>() {
			@Override
			protected ActionMessage doAction() throws Exception {
				return ZhiyueApi.getInstance().memberSetPwd(phone, code, password);
			}
		}.setCallback(new ActionTask.ActionCallback<ActionMessage>() {
			@Override
			public void onBegin() {
				findViewById(R.id.header_progress).setVisibility(View.VISIBLE);
			}

			@Override
			public void handle(Exception e, ActionMessage result, int what) {
				findViewById(R.id.header_progress).setVisibility(View.GONE);
				// Makes the current step's next button clickable again, whatever the outcome.
				findViewById(nextButtonIds[stepIndex]).setClickable(true);
				// A non-zero code counts as a failure; the notice shows the exception message
				// first, then the server message, and otherwise an empty string.
				if (e != null || result == null || result.getCode() != 0) {
					showNoticeText(e != null ? e.getMessage() : result != null ? result.getMessage() : "");
					return;
				}
				showToast(R.string.vip_password_set);
				Intent data = new Intent();
				data.putExtra("password", password);
				data.putExtra("PHONE_NUM", phone);
				// Result 10 carries the password and PHONE_NUM extras; resultSet keeps finish from
				// replacing it.
				setResult(10, data);
				resultSet = true;
				finish();
			}
		}).execute();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any other request or result, such as backing out of the detail screen, leaves this
		// screen open.
		if (requestCode == REQ_DETAIL && resultCode == Activity.RESULT_OK) {
			setResult(Activity.RESULT_OK);
			resultSet = true;
			finish();
		}
	}

	/**
	 * A code login that reaches step 1 with no result set reports 11 when closing; every other
	 * case keeps whatever result was set, or none.
	 */
	@Override
	public void finish() {
		// signed in by the code but no password set: still a login (11)
		if (!resultSet && stepType == VipStepType.LOGIN.ordinal() && stepIndex == 1)
			setResult(11);
		super.finish();
	}

	/** The account requests of the steps. */
	static class AccountService {
		final ZhiyueModel model;

		AccountService(ZhiyueModel model) {
			this.model = model;
		}

		/**
		 * Runs model.memberVerify inside an ActionTask and gives its MemberVerifyMeta, or the
		 * exception, to callback.
		 */
		void verifyCode(final String phone, final String code, ActionTask.ActionCallback callback) {
			new ActionTask<MemberVerifyMeta>() {
				@Override
				protected MemberVerifyMeta doAction() throws Exception {
					return model.memberVerify(phone, code);
				}
			}.setCallback(callback).execute(new Void[0]);
		}

		/**
		 * Passes the AppStartup from model.memberCodeLogin, which gets the phone, the code and the
		 * application's opened and unread flags, to callback.
		 */
		void authByVerifyCode(final String phone, final String code, String deviceId, String channel,
				ActionTask.ActionCallback callback) {
			final ZhiyueApplication app = ZhiyueApplication.getInstance();
			new ActionTask<AppStartup>() {
				@Override
				protected AppStartup doAction() throws Exception {
					return model.memberCodeLogin(phone, code, app.isOpened(), app.isUnread());
				}
			}.setCallback(callback).execute(new Void[0]);
		}
	}
}
