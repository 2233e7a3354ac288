/*
 * Shows a taken coupon's title, with its id as the code. The Canjump extra decides whether a
 * button to the member's coupon list appears. Pressing that button opens the list and closes this
 * screen.
 */
package com.dormevio.zhiyue.android.view.activity.coupon;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.model.meta.coupon.CouponItemMeta;
import com.dormevio.zhiyue.android.view.activity.FrameActivity;

/**
 * The code of a taken coupon, to show at the shop; with canJump the member's coupons can be
 * opened from here.
 */
public class CouponCustomerInfoQrcodeActivity extends FrameActivity {

	public static void start(Activity activity, CouponItemMeta coupon, boolean canJump, int requestCode) {
		Intent intent = new Intent(activity, CouponCustomerInfoQrcodeActivity.class);
		intent.putExtra("coupon", coupon);
		intent.putExtra("Canjump", canJump);
		// Started for a result under the caller's request code.
		activity.startActivityForResult(intent, requestCode);
	}

	@Override
	protected void onInit(Bundle savedInstanceState) {
		setContentView(R.layout.coupon_code);
		initHeader();
		((TextView) findViewById(R.id.header_title)).setText(R.string.coupon_code_title);
		CouponItemMeta coupon = (CouponItemMeta) getIntent().getSerializableExtra("coupon");
		// When the coupon extra is missing, the title and code views stay as laid out.
		if (coupon != null) {
			((TextView) findViewById(R.id.text_title)).setText(coupon.getTitle());
			((TextView) findViewById(R.id.text_code)).setText(coupon.getId());
		}
		View mine = findViewById(R.id.btn_my_coupons);
		// Canjump defaults to false, so the button stays hidden unless the starter asked for it.
		mine.setVisibility(getIntent().getBooleanExtra("Canjump", false) ? View.VISIBLE : View.GONE);
		mine.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				MyCouponActivity.start(getActivity());
				// Finishing keeps this code screen from sitting under the coupon list.
				finish();
			}
		});
	}
}
