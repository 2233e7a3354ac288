/*
 * Displays the seller's avatar, name, sales line and payment mode straight from launch extras,
 * without a server call. The edit button is shown only when editable is set, and it opens
 * OrderDetailEditActivity in edit mode. A RESULT_OK from that screen is passed on to this screen's
 * caller before this screen closes.
 */
package com.dormevio.zhiyue.android.view.activity.order;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.image.ImageLoader;
import com.dormevio.zhiyue.android.view.activity.FrameActivity;

/**
 * A sell order of the member: seller, sales and the payments it takes; its button opens the edit
 * form, whose save is handed back as RESULT_OK.
 */
public class OrderProductDetailEditActivity extends FrameActivity {

	public static void startForResult(Activity activity, String clipId, String itemId, String avatar,
			String userName, String sells, String rate, boolean pay, boolean cash, boolean editable,
			int requestCode) {
		Intent intent = new Intent(activity, OrderProductDetailEditActivity.class);
		intent.putExtra("itemId", itemId);
		intent.putExtra("avatar", avatar);
		intent.putExtra("userName", userName);
		// Sells and rate arrive as ready-made strings, such as "3" and "", and are formatted by
		// the order_sells resource.
		intent.putExtra("sells", sells);
		intent.putExtra("rate", rate);
		intent.putExtra("pay", pay);
		intent.putExtra("cash", cash);
		intent.putExtra("editable", editable);
		activity.startActivityForResult(intent, requestCode);
	}

	@Override
	protected void onInit(Bundle savedInstanceState) {
		setContentView(R.layout.order_product_detail_edit);
		initHeader();
		final Intent intent = getIntent();
		((TextView) findViewById(R.id.header_title)).setText(R.string.order_product_detail_title);
		ImageLoader.getInstance().displayUrlAvatar(intent.getStringExtra("avatar"), (ImageView) findViewById(R.id.avatar_user));
		((TextView) findViewById(R.id.text_name)).setText(intent.getStringExtra("userName"));
		((TextView) findViewById(R.id.text_sells)).setText(getString(R.string.order_sells,
				intent.getStringExtra("sells"), intent.getStringExtra("rate")));
		((TextView) findViewById(R.id.text_pay)).setText(intent.getBooleanExtra("pay", false)
				? R.string.order_pay_online : R.string.order_pay_cash);
		View edit = findViewById(R.id.btn_submit);
		// editable defaults to false, so a caller that leaves it out gets a read-only screen.
		edit.setVisibility(intent.getBooleanExtra("editable", false) ? View.VISIBLE : View.GONE);
		edit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Request code 1 is used here, but onActivityResult checks only the result code.
				OrderDetailEditActivity.startEdit(getActivity(), intent.getStringExtra("itemId"), 1);
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK) {
			// Passing RESULT_OK up and finishing lets OrderListActivity reload, since its handler
			// reacts to any RESULT_OK.
			setResult(RESULT_OK);
			finish();
		}
	}
}
