/*
 * Shows a form with a title, a price and two payment checkboxes for a sell order item. Every
 * launcher routes through launch, which packs the item id, clip id, tag and both flags into the
 * intent and starts this screen for a result. When an item id is given, onInit fetches the item
 * and fills the title and checkboxes from it. save checks the fields and sends them, with the
 * intent's clip id and tag, to createOrderItem; on success it sets RESULT_OK and finishes.
 */
package com.dormevio.zhiyue.android.view.activity.order;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.api.ZhiyueApi;
import com.dormevio.zhiyue.android.model.meta.order.OrderItemMeta;
import com.dormevio.zhiyue.android.utils.StringUtils;
import com.dormevio.zhiyue.android.view.activity.FrameActivity;
import com.dormevio.zhiyue.android.view.task.ActionTask;

/**
 * 卖货单表单: a new sell order (of a column and tag when given) or the edit of an existing one. A
 * saved order answers RESULT_OK.
 */
public class OrderDetailEditActivity extends FrameActivity {

	String itemId;
	EditText titleEdit;
	EditText priceEdit;
	CheckBox payCheck;
	CheckBox cashCheck;

	/**
	 * Every public launcher ends here; start, startForClip and startEdit pass true for both flags,
	 * and only startNew lets the caller choose them.
	 */
	static void launch(Activity activity, String itemId, String clipId, String tag, boolean pay, boolean cash,
			int requestCode) {
		Intent intent = new Intent(activity, OrderDetailEditActivity.class);
		intent.putExtra("itemId", itemId);
		intent.putExtra("clipId", clipId);
		intent.putExtra("tag", tag);
		intent.putExtra("pay", pay);
		intent.putExtra("cash", cash);
		activity.startActivityForResult(intent, requestCode);
	}

	public static void start(Activity activity, String itemId, String clipId, String tag, int requestCode) {
		launch(activity, itemId, clipId, tag, true, true, requestCode);
	}

	public static void startForClip(Activity activity, String itemId, String clipId, String tag, int requestCode) {
		launch(activity, itemId, clipId, tag, true, true, requestCode);
	}

	public static void startNew(Activity activity, String itemId, boolean pay, boolean cash, int requestCode) {
		// A new order carries no clip id or tag, so save later reads null for both from the
		// intent.
		launch(activity, itemId, null, null, pay, cash, requestCode);
	}

	public static void startEdit(Activity activity, String itemId, int requestCode) {
		launch(activity, itemId, null, null, true, true, requestCode);
	}

	@Override
	protected void onInit(Bundle savedInstanceState) {
		setContentView(R.layout.order_detail_edit);
		initHeader();
		((TextView) findViewById(R.id.header_title)).setText(R.string.order_edit_title);
		itemId = getIntent().getStringExtra("itemId");
		titleEdit = (EditText) findViewById(R.id.edit_title);
		priceEdit = (EditText) findViewById(R.id.edit_price);
		payCheck = (CheckBox) findViewById(R.id.check_pay);
		cashCheck = (CheckBox) findViewById(R.id.check_cash);
		// The intent flags default to checked and only set the initial state; a loaded item
		// overrides them.
		payCheck.setChecked(getIntent().getBooleanExtra("pay", true));
		cashCheck.setChecked(getIntent().getBooleanExtra("cash", true));
		findViewById(R.id.btn_submit).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				save();
			}
		});
		// With a null item id no load runs, and the form starts with empty fields and the intent's
		// flags.
		if (itemId != null) {
			new ActionTask<OrderItemMeta>() {
				@Override
				protected OrderItemMeta doAction() throws Exception {
					return app.getModel().getOrderItem(itemId);
				}
			}.setCallback(new ActionTask.ActionCallback<OrderItemMeta>() {
				@Override
				public void onBegin() {
				}

				@Override
				public void handle(Exception e, OrderItemMeta item, int what) {
					// A load error leaves the form as the intent set it and only shows the
					// message.
					if (e != null) {
						showMessage(getString(R.string.action_fail) + e.getMessage());
						return;
					}
					if (item != null) {
						titleEdit.setText(item.getTitle());
						payCheck.setChecked(item.canPay());
						cashCheck.setChecked(item.canCash());
					}
				}
			}).execute();
		}
	}

	void save() {
		final String title = titleEdit.getText().toString().trim();
		final String price = priceEdit.getText().toString().trim();
		// Both fields are trimmed first, so a title of spaces counts as empty and the save stops
		// with a toast.
		if (StringUtils.isBlank(title) || StringUtils.isBlank(price)) {
			showToast(R.string.order_edit_empty);
			return;
		}
		// The launch intent is captured here so the action can read the clip id and tag this
		// screen was started with.
		final Intent intent = getIntent();
		new ActionTask<OrderItemMeta>() {
			@Override
			protected OrderItemMeta doAction() throws Exception {
				// Checkbox states are sent as "1" or "0"; for example, pay checked with cash
				// unchecked sends "1" for pay and "0" for cash.
				return ZhiyueApi.getInstance().createOrderItem(itemId, "", intent.getStringExtra("clipId"), title,
						intent.getStringExtra("tag"), payCheck.isChecked() ? "1" : "0", "", "", "", "", price,
						cashCheck.isChecked() ? "1" : "0", "", "", "", "", "", "");
			}
		}.setCallback(new ActionTask.ActionCallback<OrderItemMeta>() {
			@Override
			public void onBegin() {
				findViewById(R.id.header_progress).setVisibility(View.VISIBLE);
			}

			@Override
			public void handle(Exception e, OrderItemMeta item, int what) {
				findViewById(R.id.header_progress).setVisibility(View.GONE);
				// A null item with no exception also counts as failure, and the message then
				// carries no error text.
				if (e != null || item == null) {
					showMessage(getString(R.string.action_fail) + (e != null ? e.getMessage() : ""));
				} else {
					setResult(RESULT_OK);
					finish();
				}
			}
		}).execute();
	}
}
