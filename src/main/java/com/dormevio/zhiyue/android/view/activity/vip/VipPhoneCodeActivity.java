package com.dormevio.zhiyue.android.view.activity.vip;

import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.api.model.meta.ActionMessage;
import com.dormevio.zhiyue.android.api.model.meta.VoSendSmsResult;
import com.dormevio.zhiyue.android.api.remote.client.RemoteApi;
import com.dormevio.zhiyue.android.model.meta.user.User;
import com.dormevio.zhiyue.android.utils.HashUtil;
import com.dormevio.zhiyue.android.utils.StringUtils;
import com.dormevio.zhiyue.android.view.activity.FrameActivity;
import com.dormevio.zhiyue.android.view.task.ActionTask;

/**
 * Screens that check a phone by a code (layout vip_phone_code): sending the code with a 60 s
 * wait, the local check of a code against the token the send answered, saving the phone.
 */
abstract class VipPhoneCodeActivity extends FrameActivity {
	private int countdown;
	private final Handler handler = new Handler();

	/** Sends the code: type "0" by SMS, "1" by voice call. */
	void sendVerifyCode(final String phone, final String type) {
		sendCode(phone, type, new ActionTask.ActionCallback<VoSendSmsResult>() {
			@Override
			public void onBegin() {
				findViewById(R.id.header_progress).setVisibility(View.VISIBLE);
			}

			@Override
			public void handle(Exception e, VoSendSmsResult result, int what) {
				findViewById(R.id.header_progress).setVisibility(View.GONE);
				if (e == null && result != null && result.getResult() == 0) {
					app.getLocalStore().saveSmsSendTime(phone, System.currentTimeMillis());
					onCodeSent(phone, result);
				} else {
					showNotice(e != null ? e.getMessage() : result != null ? result.getMessage() : "");
				}
			}
		});
	}

	/** The send request itself (type "0" SMS, "1" voice); callback gets the answer. */
	final void sendCode(final String phone, final String type, ActionTask.ActionCallback callback) {
		new ActionTask<VoSendSmsResult>() {
			@Override
			protected VoSendSmsResult doAction() throws Exception {
				return app.getModel().memberSendSms("1".equals(type) ? 1 : 0, "", phone, "");
			}
		}.setCallback(callback).execute();
	}

	void onCodeSent(String phone, VoSendSmsResult result) {
		startCountdown(60);
	}

	final void startCountdown(int seconds) {
		countdown = seconds;
		findViewById(R.id.lay_verify_send).setVisibility(View.GONE);
		findViewById(R.id.lay_verify_unsend).setVisibility(View.VISIBLE);
		tick();
	}

	private void tick() {
		if (countdown <= 0) {
			resetSendButton();
			return;
		}
		((TextView) findViewById(R.id.lay_verify_unsend)).setText(getString(R.string.vip_resend_wait, countdown));
		countdown--;
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				tick();
			}
		}, 1000);
	}

	final void stopCountdown() {
		handler.removeCallbacksAndMessages(null);
		countdown = 0;
		resetSendButton();
	}

	final void resetSendButton() {
		((TextView) findViewById(R.id.lay_verify_unsend)).setText(R.string.vip_get_code);
		findViewById(R.id.lay_verify_send).setVisibility(View.VISIBLE);
		findViewById(R.id.lay_verify_unsend).setVisibility(View.GONE);
	}

	/**
	 * The send answers with verify = digest(code + code) when the code may be checked here;
	 * without it the server checks the code when the phone is saved.
	 */
	final boolean checkVerifyCode(String code, String message, String verify) {
		return StringUtils.isBlank(verify) || HashUtil.digest(code + code).equalsIgnoreCase(verify);
	}

	/** Saves phone, checked by code, as the signed-in member's phone. */
	final void savePhone(final String phone, final String code, final Runnable done) {
		final User user = app.getModel().getUser();
		new ActionTask<ActionMessage>() {
			@Override
			protected ActionMessage doAction() throws Exception {
				return RemoteApi.getInstance().post(ActionMessage.class, "members", "id", user.getId(),
						"phone", phone, "code", code);
			}
		}.setCallback(new ActionTask.ActionCallback<ActionMessage>() {
			@Override
			public void onBegin() {
				findViewById(R.id.header_progress).setVisibility(View.VISIBLE);
			}

			@Override
			public void handle(Exception e, ActionMessage result, int what) {
				findViewById(R.id.header_progress).setVisibility(View.GONE);
				if (e == null && result != null && result.getCode() == 0) {
					user.setPhone(phone);
					app.getLocalStore().setUserPhone(phone);
					done.run();
				} else {
					showNotice(e != null ? e.getMessage() : result != null ? result.getMessage() : "");
				}
			}
		}).execute();
	}

	@Override
	public void finish() {
		handler.removeCallbacksAndMessages(null);
		super.finish();
	}
}
