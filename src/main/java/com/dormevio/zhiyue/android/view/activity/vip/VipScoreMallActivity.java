/*
 * Shows the member's score and leads on to the sign-in and rules screens. The two rows share one
 * click listener, which is the activity itself.
 */
package com.dormevio.zhiyue.android.view.activity.vip;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.model.meta.user.User;
import com.dormevio.zhiyue.android.utils.StringUtils;
import com.dormevio.zhiyue.android.view.activity.FrameActivity;

/**
 * 我的积分: the member's score with the sign-in, its history and the rules behind it.
 */
public class VipScoreMallActivity extends FrameActivity implements View.OnClickListener {

	public static void start(Context context) {
		context.startActivity(new Intent(context, VipScoreMallActivity.class));
	}

	@Override
	protected void onCreateActivity(Bundle savedInstanceState) {
		setContentView(R.layout.vip_score_mall);
		initHeader();
		((TextView) findViewById(R.id.header_title)).setText(R.string.vip_my_score);
		findViewById(R.id.lay_score_sign).setOnClickListener(this);
		findViewById(R.id.lay_score_rules).setOnClickListener(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The score is read again on every resume, so points earned on the sign-in screen show on
		// return. With no user, or no score on the user, 0 is shown.
		User user = app.getModel().getUser();
		int score = user != null && user.getScore() != null ? user.getScore().getScore() : 0;
		((TextView) findViewById(R.id.tv_vam_account)).setText(StringUtils.formatNumber(score));
	}

	@Override
	public void onClick(View v) {
		// Any other clicked view opens the rules, because only the two rows get this listener.
		if (v.getId() == R.id.lay_score_sign)
			VipSignInActivity.start(this);
		else
			VipScoreRulesActivity.start(this);
	}
}
