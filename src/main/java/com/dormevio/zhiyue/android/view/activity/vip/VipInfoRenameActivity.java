/*
 * Renames the member. The current name from the "name" extra fills the field, and a hint shows
 * only for TYPE 1. Save checks length and characters locally, then runs the model's rename request
 * in an ActionTask. A zero result returns the new name as result 1 under the same "name" key.
 */
package com.dormevio.zhiyue.android.view.activity.vip;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.api.model.meta.ResultMessage;
import com.dormevio.zhiyue.android.utils.StringUtils;
import com.dormevio.zhiyue.android.view.activity.FrameActivity;
import com.dormevio.zhiyue.android.view.task.ActionTask;

/**
 * 修改昵称; type 1 is asked for by the server (the name holds special characters). The saved name
 * goes back as result 1 with "name".
 */
public class VipInfoRenameActivity extends FrameActivity implements View.OnClickListener,
		ActionTask.ActionCallback<ResultMessage> {
	/**
	 * Captured on the tap, so handle returns the name that was sent, not any later edit.
	 */
	private String name;

	public static void startForResult(Activity activity, String name, int type, int requestCode) {
		Intent intent = new Intent(activity, VipInfoRenameActivity.class);
		intent.putExtra("name", name);
		intent.putExtra("TYPE", type);
		activity.startActivityForResult(intent, requestCode);
	}

	@Override
	protected void onCreateActivity(Bundle savedInstanceState) {
		setContentView(R.layout.vip_rename);
		initHeader();
		((TextView) findViewById(R.id.header_title)).setText(R.string.vip_rename);
		((TextView) findViewById(R.id.input_rename)).setText(getIntent().getStringExtra("name"));
		// Any TYPE other than 1 hides the hint, including a missing extra, which reads as 0.
		findViewById(R.id.text_rename_hint).setVisibility(getIntent().getIntExtra("TYPE", 0) == 1 ? View.VISIBLE : View.GONE);
		findViewById(R.id.btn_save).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		name = ((TextView) findViewById(R.id.input_rename)).getText().toString().trim();
		// Length is counted after trimming. For example, " a " trims to "a" of length 1 and is
		// refused, while any two characters pass.
		if (StringUtils.isBlank(name) || name.length() < 2) {
			showMessage("昵称不能少于两个字符");
			return;
		}
		// Checked only once the length passes, so a short name gets the length message first.
		if (StringUtils.containsSpecialChars(name)) {
			showMessage("昵称中不可含有特殊字符");
			return;
		}
		new ActionTask<ResultMessage>() {
			@Override
			protected ResultMessage doAction() throws Exception {
				return app.getModel().updateUserName(name);
			}
		}.setCallback(this).execute();
	}

	@Override
	public void onBegin() {
		findViewById(R.id.header_progress).setVisibility(View.VISIBLE);
	}

	@Override
	public void handle(Exception e, ResultMessage result, int what) {
		findViewById(R.id.header_progress).setVisibility(View.GONE);
		// This result type is read through getResult rather than a code; only zero counts as
		// success.
		if (e != null || result == null || result.getResult() != 0) {
			showNotice(e != null ? e.getMessage() : result != null ? result.getMessage() : "");
			return;
		}
		Intent data = new Intent();
		data.putExtra("name", name);
		setResult(1, data);
		finish();
	}
}
