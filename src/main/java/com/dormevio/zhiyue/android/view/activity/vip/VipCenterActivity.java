package com.dormevio.zhiyue.android.view.activity.vip;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.view.activity.FrameActivity;

import java.io.Serializable;

/**
 * 会员中心: the member page (VipMePage) on a screen of its own. A push may name a page to go on
 * to (message center, coupons).
 */
public class VipCenterActivity extends FrameActivity implements VipActivity {

	/** Where to go on to once the page shows; type is the notice type's ordinal. */
	public static class JumpParams implements Serializable {
		public boolean needJump;
		public int type;
	}

	public static class VipCenterPage extends JumpParams {
		public VipCenterPage(int type) {
			this.type = type;
			this.needJump = true;
		}
	}

	VipMePage page;
	private JumpParams jump;

	public static void startForResult(Activity activity, VipCenterPage page, int requestCode) {
		Intent intent = new Intent(activity, VipCenterActivity.class);
		if (page != null)
			intent.putExtra("PAGE", page);
		activity.startActivityForResult(intent, requestCode);
	}

	@Override
	protected void onCreateActivity(Bundle savedInstanceState) {
		setContentView(R.layout.vip_center);
		app.getCurrentApp().setVipActivity(this);
		findViewById(R.id.header_finish).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		jump = (JumpParams) getIntent().getSerializableExtra("PAGE");
		page = new VipMePage(this);
		page.init(savedInstanceState, jump);
	}

	@Override
	protected void onResume() {
		super.onResume();
		notifyUpdate();
	}

	/** Binds the member again; no member or an anonymous one is sent to the login. */
	@Override
	public void notifyUpdate() {
		if (app.getModel().getUser() == null && !isFinishing()) {
			page.callback.onSuccess();
		} else if (!isFinishing()) {
			page.onDataLoaded(jump, false);
			jump = null;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		page.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		page.onSaveInstanceState(outState);
	}

	@Override
	public void finish() {
		page.finish();
		super.finish();
	}

	@Override
	protected void onDestroy() {
		if (app.getCurrentApp().getVipActivity() == this)
			app.getCurrentApp().setVipActivity(null);
		page.onDestroy();
		super.onDestroy();
	}
}
