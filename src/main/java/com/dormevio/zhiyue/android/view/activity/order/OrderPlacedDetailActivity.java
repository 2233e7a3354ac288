/*
 * Shows one placed order, loaded by id through AccountRequest, and reloads it after a successful
 * action. The refund button is served by OrderDetailRefundListener, which receives this activity.
 * showProgress keeps the loading dialog in progressDialog so that RefundResultCallback can dismiss
 * it when the action ends, then toast, set RESULT_OK and call load again.
 */
package com.dormevio.zhiyue.android.view.activity.order;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.api.model.meta.ActionMessage;
import com.dormevio.zhiyue.android.model.meta.order.OrderOrderMeta;
import com.dormevio.zhiyue.android.view.activity.FrameActivity;
import com.dormevio.zhiyue.android.view.task.AccountRequest;
import com.dormevio.zhiyue.android.view.task.ActionTask;
import com.dormevio.zhiyue.android.view.widget.DialogUtils;

/**
 * One order, opened from a push: its product, shop, state and amount, and the refund action.
 */
public class OrderPlacedDetailActivity extends FrameActivity {

	String orderId;
	View inputView;
	/**
	 * Set by showProgress and dismissed by RefundResultCallback; it stays null until an action has
	 * shown a dialog.
	 */
	Dialog progressDialog;

	public static void open(Activity activity, String orderId, String type) {
		Intent intent = new Intent(activity, OrderPlacedDetailActivity.class);
		intent.putExtra("orderId", orderId);
		intent.putExtra("type", type);
		activity.startActivity(intent);
	}

	@Override
	protected void onInit(Bundle savedInstanceState) {
		setContentView(R.layout.order_placed_detail);
		initHeader();
		((TextView) findViewById(R.id.header_title)).setText(R.string.order_detail_title);
		orderId = getIntent().getStringExtra("orderId");
		inputView = findViewById(R.id.order_detail);
		findViewById(R.id.btn_refund).setOnClickListener(new OrderDetailRefundListener(this));
		// The load runs after the refund listener is attached, so the button is already live while
		// the order is still loading.
		load();
	}

	void load() {
		new AccountRequest(app.getModel()).loadOrderInfo(orderId, new ActionTask.ActionCallback<OrderOrderMeta>() {
			@Override
			public void onBegin() {
				findViewById(R.id.header_progress).setVisibility(View.VISIBLE);
			}

			@Override
			public void handle(Exception e, OrderOrderMeta meta, int what) {
				findViewById(R.id.header_progress).setVisibility(View.GONE);
				if (e != null || meta == null) {
					showMessage(getString(R.string.load_fail) + (e != null ? e.getMessage() : ""));
					return;
				}
				// Product title and shop name are set only when the order has an item; state and
				// amount are always shown, with the amount prefixed by the ￥ sign, so 12.5 shows
				// as ￥12.5.
				if (meta.getItem() != null) {
					((TextView) findViewById(R.id.text_title)).setText(meta.getItem().getTitle());
					((TextView) findViewById(R.id.text_shop)).setText(meta.getItem().getOwnerUserName());
				}
				((TextView) findViewById(R.id.text_state)).setText(meta.getOrderState());
				((TextView) findViewById(R.id.text_amount)).setText("￥" + meta.getAmount());
			}
		});
	}

	void showProgress(int messageRes) {
		progressDialog = DialogUtils.showLoadingDialog(this, getLayoutInflater(), messageRes);
	}

	/** Result of an action on this order: success shows successRes and reloads the order. */
	class RefundResultCallback implements ActionTask.ActionCallback<ActionMessage> {
		final int successRes;

		RefundResultCallback(int successRes) {
			this.successRes = successRes;
		}

		@Override
		public void onBegin() {
		}

		@Override
		public void handle(Exception e, ActionMessage result, int what) {
			if (progressDialog != null)
				progressDialog.dismiss();
			if (e == null && result != null && result.getCode() == 0) {
				showToast(successRes);
				// RESULT_OK tells the opener that the order changed; the reload then shows its new
				// state on this screen.
				setResult(RESULT_OK);
				load();
			} else {
				// The failure text joins the generic failure string, the exception message and the
				// server message, leaving out each part whose source is null.
				showMessage(getString(R.string.action_fail) + (e != null ? e.getMessage() : "")
						+ (result != null ? result.getMessage() : ""));
			}
		}
	}
}
