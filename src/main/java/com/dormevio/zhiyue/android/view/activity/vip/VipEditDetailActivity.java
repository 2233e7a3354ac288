/*
 * Registers a new account from a phone and verify code carried in the extras. The create button's
 * listener calls save, which sends the nickname and password with the extras through UserEditTask;
 * EditDetailProgressCallback handles the answer. When the screen started under REQ_USER_INFO
 * returns, this one finishes with RESULT_OK.
 */
package com.dormevio.zhiyue.android.view.activity.vip;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.model.meta.draft.ImageDraftImpl;
import com.dormevio.zhiyue.android.view.activity.FrameActivity;
import com.dormevio.zhiyue.android.view.task.UserEditTask;

import java.util.ArrayList;
import java.util.List;

/**
 * 注册--设置昵称和密码 for a phone whose code was checked; the account is created and signed in,
 * then the profile follows. RESULT_OK once that is done.
 */
public class VipEditDetailActivity extends FrameActivity {
	static final int REQ_USER_INFO = 1;

	/**
	 * Holds one button, so currentIndex 0 selects the create button.
	 */
	final int[] buttonIds = { R.id.btn_create };
	int currentIndex = 0;
	List<ImageDraftImpl> imageList = new ArrayList<ImageDraftImpl>();

	public static void startForResult(Activity activity, String phone, String verifyCode, int requestCode) {
		Intent intent = new Intent(activity, VipEditDetailActivity.class);
		intent.putExtra("PHONE_NUM", phone);
		intent.putExtra("VERIFY_CODE", verifyCode);
		activity.startActivityForResult(intent, requestCode);
	}

	@Override
	protected void onCreateActivity(Bundle savedInstanceState) {
		setContentView(R.layout.vip_edit_detail);
		initHeader();
		((TextView) findViewById(R.id.header_title)).setText(R.string.vip_register);
		findViewById(buttonIds[currentIndex]).setOnClickListener(new PasswordSubmitClickListener(this));
	}

	/** Creates the account; the answer comes to EditDetailProgressCallback. */
	final void save(String nickname, String password, String head, int buttonIndex) {
		// Phone and code are read from the extras on each call, so the screen must be started
		// through startForResult. buttonIndex goes on to the callback.
		new UserEditTask(app.getModel()).register(getIntent().getStringExtra("PHONE_NUM"),
				getIntent().getStringExtra("VERIFY_CODE"), password, nickname,
				new EditDetailProgressCallback(this, buttonIndex));
	}

	final void showMessageRes(int resId) {
		showMessage(getString(resId));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any result code under REQ_USER_INFO ends this screen with RESULT_OK, because the account
		// was created before that screen opened.
		if (requestCode == REQ_USER_INFO) {
			setResult(Activity.RESULT_OK);
			finish();
		}
	}
}
