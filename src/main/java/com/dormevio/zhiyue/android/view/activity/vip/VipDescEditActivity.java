/*
 * Edits the member's self-description. The text from the DESC extra fills the field, save goes to
 * DescEditHolder, and a choice link offers either a default text or clearing through
 * DescDialogClickListener. Finishing reports result 1 only when changed is set.
 */
package com.dormevio.zhiyue.android.view.activity.vip;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.view.activity.FrameActivity;

/**
 * 编辑简介; a saved text ends the screen with result 1 (the member holds it already).
 */
public class VipDescEditActivity extends FrameActivity {
	boolean saving = false;
	boolean changed = false;
	String savedDescription;

	public static void startForResult(Activity activity, String desc, int requestCode) {
		Intent intent = new Intent(activity, VipDescEditActivity.class);
		intent.putExtra("DESC", desc);
		activity.startActivityForResult(intent, requestCode);
	}

	@Override
	protected void onCreateActivity(Bundle savedInstanceState) {
		setContentView(R.layout.vip_desc_edit);
		initHeader();
		((TextView) findViewById(R.id.header_title)).setText(R.string.vip_desc);
		setDescription(getIntent().getStringExtra("DESC"));
		findViewById(R.id.btn_save).setOnClickListener(new DescEditHolder(this));
		findViewById(R.id.text_desc_choice).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The items appear in this order, default text first and clear second;
				// DescDialogClickListener receives the index that was tapped.
				new AlertDialog.Builder(VipDescEditActivity.this).setItems(new CharSequence[] {
						getString(R.string.vip_desc_default), getString(R.string.vip_desc_clear) },
						new DescDialogClickListener(VipDescEditActivity.this)).show();
			}
		});
	}

	/**
	 * Read from a string resource, so it follows the device language.
	 */
	final String getDefaultDescription() {
		return getString(R.string.vip_default_desc);
	}

	final void setDescription(String desc) {
		((TextView) findViewById(R.id.desc)).setText(desc);
	}

	@Override
	public void finish() {
		// Without a change, no result is set here, so the caller gets the activity's default
		// result.
		if (changed)
			setResult(1);
		super.finish();
	}
}
