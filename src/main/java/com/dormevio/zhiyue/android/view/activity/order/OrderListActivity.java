/*
 * Lists the member's sell order items by title, keeping items and the adapter in step so a row
 * position indexes straight into items. The list comes from the user order manager's cached items.
 * If there are none, or the refresh extra is set, AccountRequest loads them with this activity as
 * callback. A RESULT_OK from the detail or new-order screens triggers the same load.
 */
package com.dormevio.zhiyue.android.view.activity.order;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.model.meta.order.OrderItemMeta;
import com.dormevio.zhiyue.android.model.meta.order.OrderItemMetas;
import com.dormevio.zhiyue.android.view.task.AccountRequest;
import com.dormevio.zhiyue.android.view.activity.FrameActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * The member's sell orders; one opens its detail, the button starts a new one.
 */
public class OrderListActivity extends FrameActivity implements AccountRequest.LoadCallback {

	/**
	 * Runs parallel to the adapter's strings: entry i is the order whose title sits in row i,
	 * which the click handler relies on.
	 */
	final List<OrderItemMeta> items = new ArrayList<OrderItemMeta>();
	ArrayAdapter<String> adapter;

	public static void start(Activity activity) {
		activity.startActivity(new Intent(activity, OrderListActivity.class));
	}

	/** refresh: the list loads from the server rather than what was loaded before. */
	public static void open(Activity activity, boolean refresh) {
		activity.startActivity(new Intent(activity, OrderListActivity.class).putExtra("refresh", refresh));
	}

	@Override
	protected void onInit(Bundle savedInstanceState) {
		setContentView(R.layout.order_list);
		initHeader();
		((TextView) findViewById(R.id.header_title)).setText(R.string.order_list_title);
		adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, new ArrayList<String>());
		ListView list = (ListView) findViewById(R.id.order_list);
		list.setEmptyView(findViewById(R.id.order_empty));
		list.setAdapter(adapter);
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				OrderItemMeta meta = items.get(position);
				// A missing sell stat becomes "0" sells and an empty rate; every row passes
				// editable true and request code 22.
				OrderProductDetailEditActivity.startForResult(getActivity(), null, meta.getItemId(),
						meta.getOwnerAvatar(), meta.getOwnerUserName(),
						meta.getSellStat() != null ? meta.getSellStat().getSells() + "" : "0",
						meta.getSellStat() != null ? meta.getSellStat().getRate() : "", meta.canPay(),
						meta.canCash(), true, 22);
			}
		});
		findViewById(R.id.btn_new_order).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Uses request code 23; a RESULT_OK comes back through onActivityResult, which
				// reloads whatever the code.
				OrderDetailEditActivity.startNew(getActivity(), null, true, true, 23);
			}
		});
		OrderItemMetas loaded = app.getModel().getOrderManagers().getUserOrderManager().getItems();
		// Cached items go straight to onLoaded with a null error, so the header spinner is set
		// hidden even though onBegin never ran.
		if (loaded != null && !getIntent().getBooleanExtra("refresh", false))
			onLoaded(null, loaded, 0, false);
		else
			new AccountRequest(app.getModel()).loadOrders(this, false);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any request code counts, so both a saved edit and a new order reload from the server.
		if (resultCode == RESULT_OK)
			new AccountRequest(app.getModel()).loadOrders(this, false);
	}

	@Override
	public void onBegin() {
		findViewById(R.id.header_progress).setVisibility(View.VISIBLE);
	}

	@Override
	public void onLoaded(Exception e, OrderItemMetas metas, int firstReceivedPos, boolean add) {
		findViewById(R.id.header_progress).setVisibility(View.GONE);
		if (e != null || metas == null) {
			showMessage(getString(R.string.load_fail) + (e != null ? e.getMessage() : ""));
			return;
		}
		// Both lists are cleared before filling, so each load replaces the rows and position i
		// keeps pointing at the same order in both.
		items.clear();
		adapter.clear();
		for (OrderItemMeta item : metas.getItems()) {
			items.add(item);
			adapter.add(item.getTitle());
		}
	}
}
