/*
 * Loads the member's orders of the intent's type from ZhiyueApi in reload and feeds them to an
 * ItemAdapter, whose rows OrderListViewHolder inflates and binds. The holder shows each row's
 * action buttons by role and order state, and tags every button with its order. The listener
 * classes receive the holder, so they can read that order back and reach this activity through it.
 * A success path such as the refund-to-customer confirm bumps refreshCount and calls reload;
 * finish turns a non-zero count into RESULT_OK.
 */
package com.dormevio.zhiyue.android.view.activity.order;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.api.ZhiyueApi;
import com.dormevio.zhiyue.android.model.meta.order.OrderItemMeta;
import com.dormevio.zhiyue.android.model.meta.order.OrderOrderMeta;
import com.dormevio.zhiyue.android.model.meta.order.OrderOrderMetas;
import com.dormevio.zhiyue.android.view.activity.FrameActivity;
import com.dormevio.zhiyue.android.view.activity.chatting.ChattingUtils;
import com.dormevio.zhiyue.android.view.commen.ItemAdapter;
import com.dormevio.zhiyue.android.view.task.AccountRequest;
import com.dormevio.zhiyue.android.view.task.ActionTask;
import com.dormevio.zhiyue.android.view.widget.DialogUtils;

/**
 * 我的订单: the orders of the member (type "1", as customer) or of the member's shop, each row with
 * the actions its state allows. Every action goes to the server and then reloads the list.
 */
public class OrderPlacedListActivity extends FrameActivity {

	String type;
	AccountRequest request;
	/** Number of successful actions; the caller gets RESULT_OK when there was one. */
	int refreshCount;
	OrderListViewHolder holder;
	ItemAdapter<OrderOrderMeta> adapter;

	public static void start(Activity activity, String type, int requestCode) {
		Intent intent = new Intent(activity, OrderPlacedListActivity.class);
		intent.putExtra("type", type);
		activity.startActivityForResult(intent, requestCode);
	}

	@Override
	protected void onInit(Bundle savedInstanceState) {
		setContentView(R.layout.order_placed_list);
		initHeader();
		((TextView) findViewById(R.id.header_title)).setText(R.string.order_my_orders);
		type = getIntent().getStringExtra("type");
		request = new AccountRequest(app.getModel());
		// The holder is created before the adapter because both the bind and create callbacks
		// reach into it.
		holder = new OrderListViewHolder(this);
		adapter = new ItemAdapter<OrderOrderMeta>() {
			@Override
			public void bindItem(View convertView, OrderOrderMeta data) {
				holder.bind(convertView, data);
			}
		};
		adapter.setItemCreator(new ItemAdapter.ItemCreator() {
			@Override
			public View createItem(ViewGroup parent) {
				return holder.inflater.inflate(R.layout.order_placed_item, parent, false);
			}
		});
		ListView list = (ListView) findViewById(R.id.order_list);
		list.setEmptyView(findViewById(R.id.order_empty));
		list.setAdapter(adapter);
		reload();
	}

	/**
	 * Fetches the whole order list again on each call; on failure it only shows a message and
	 * leaves the adapter's current rows untouched.
	 */
	void reload() {
		new ActionTask<OrderOrderMetas>() {
			@Override
			protected OrderOrderMetas doAction() throws Exception {
				return ZhiyueApi.getInstance().getUserOrders(app.getModel().getUserId(), type);
			}
		}.setCallback(new ActionTask.ActionCallback<OrderOrderMetas>() {
			@Override
			public void onBegin() {
				findViewById(R.id.header_progress).setVisibility(View.VISIBLE);
			}

			@Override
			public void handle(Exception e, OrderOrderMetas result, int what) {
				findViewById(R.id.header_progress).setVisibility(View.GONE);
				if (e != null || result == null) {
					showMessage(getString(R.string.load_fail) + (e != null ? e.getMessage() : ""));
				} else {
					adapter.setItems(result.getItems());
				}
			}
		}).execute();
	}

	@Override
	public void finish() {
		// The count is checked in finish rather than per action, so one or many successful actions
		// give a single RESULT_OK, and none leave the result unset.
		if (refreshCount > 0)
			setResult(RESULT_OK);
		super.finish();
	}

	/**
	 * Binds the rows and serves the row buttons: each button's tag is the order of its row.
	 */
	static class OrderListViewHolder {
		final OrderPlacedListActivity fragment;
		final LayoutInflater inflater;
		Dialog progressDialog;

		OrderListViewHolder(OrderPlacedListActivity fragment) {
			this.fragment = fragment;
			// The inflater is taken once from the activity and reused for every row and every
			// progress dialog.
			this.inflater = fragment.getLayoutInflater();
		}

		OrderOrderMeta getOrderMeta(View v) {
			// The cast holds because bind tags every row button with its order before attaching
			// the listener.
			return (OrderOrderMeta) v.getTag();
		}

		void showProgress(int messageRes) {
			progressDialog = DialogUtils.showLoadingDialog(fragment, inflater, messageRes);
		}

		void contactShop(String userId, String userName) {
			ChattingUtils.startPrivateChatting(fragment, userName, userId);
		}

		/** paid: the customer confirms or asks a refund, the shop confirms or refunds; finished: review. */
		void bind(View row, OrderOrderMeta meta) {
			OrderItemMeta item = meta.getItem();
			// The role is fixed per screen by the type extra; any value other than "1", including
			// null, shows the shop's buttons.
			boolean customer = "1".equals(fragment.type);
			boolean paid = "paid".equals(meta.getOrderState());
			((TextView) row.findViewById(R.id.text_title)).setText(item != null ? item.getTitle() : "");
			((TextView) row.findViewById(R.id.text_shop)).setText(item != null ? item.getOwnerUserName() : "");
			((TextView) row.findViewById(R.id.text_state)).setText(meta.getOrderState());
			((TextView) row.findViewById(R.id.text_amount)).setText("￥" + meta.getAmount());
			// Each button's visibility is set on every bind because rows may be reused. For
			// example, a customer row in state "paid" shows confirm, refund request and contact
			// shop, while a "finished" one shows contact shop and review.
			button(row, R.id.btn_confirm, customer && paid, new ListConfirmClickListener(this), meta);
			button(row, R.id.btn_refund_customer, customer && paid, new ListRefundCustomerListener(this), meta);
			button(row, R.id.btn_contact_shop, customer, new ContactShopListener(this), meta);
			button(row, R.id.btn_review, customer && "finished".equals(meta.getOrderState()), new ReviewClickListener(), meta);
			button(row, R.id.btn_confirm_close, !customer && paid, new ListConfirmCloseClickListener(this), meta);
			button(row, R.id.btn_refund_to_customer, !customer && paid, new ListRefundToCustomerClickListener(this), meta);
			// The plain refund button appears only for the shop on a "refunding" order, never on
			// the customer side.
			button(row, R.id.btn_refund, !customer && "refunding".equals(meta.getOrderState()), new ListRefundClickListener(this), meta);
		}

		private void button(View row, int id, boolean shown, View.OnClickListener listener, OrderOrderMeta meta) {
			View button = row.findViewById(id);
			button.setVisibility(shown ? View.VISIBLE : View.GONE);
			// Re-tagging on every bind keeps getOrderMeta in step with the row's current order
			// when a row view is reused.
			button.setTag(meta);
			button.setOnClickListener(listener);
		}

		class ReviewClickListener implements View.OnClickListener {
			@Override
			public void onClick(View v) {
				OrderOrderMeta meta = getOrderMeta(v);
				// The order is read from the clicked button's tag, so the instance made for a row
				// always uses that row's current order.
				ProductCommentCustomerActivity.start(fragment, meta.getProductId(), meta.getOrderId());
			}
		}
	}
}
