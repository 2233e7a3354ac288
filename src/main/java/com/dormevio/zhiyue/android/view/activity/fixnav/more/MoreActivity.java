/*
 * Hosts the "more" list as a screen of its own, with the header's left button shown.
 */
package com.dormevio.zhiyue.android.view.activity.fixnav.more;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.view.activity.FrameActivity;

/**
 * The "more" clips on a screen of their own.
 */
public class MoreActivity extends FrameActivity {

	MoreController more;

	public static void start(Context context) {
		context.startActivity(new Intent(context, MoreActivity.class));
	}

	@Override
	protected void onInit(Bundle savedInstanceState) {
		setContentView(R.layout.home_more);
		initHeader();
		findViewById(R.id.btn_header_left).setVisibility(android.view.View.VISIBLE);
		// The controller fills its list at once from the app's clips.
		more = new MoreController(this, findViewById(R.id.home_more_root));
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every resume, so the clips are listed again and the list scrolls back to the row
		// kept at the last pause.
		more.show(null, null);
	}
}
