/*
 * Builds a ListView with a non-selectable count header, fills it from the remote "favorites"
 * endpoint for the current user, and lets CancelShopCollectCallback remove rows. The fragment is
 * its own load callback, and both the load result and remove refresh the header through showCount.
 */
package com.dormevio.zhiyue.android.view.activity.vip;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.ZhiyueApplication;
import com.dormevio.zhiyue.android.api.remote.client.RemoteApi;
import com.dormevio.zhiyue.android.model.meta.order.OrderItemMeta;
import com.dormevio.zhiyue.android.model.meta.order.OrderItemMetas;
import com.dormevio.zhiyue.android.view.task.ActionTask;

/**
 * The goods the member collected (favorites). Row 0 is the count header.
 */
public class MyCollectedShopFragment extends Fragment implements ActionTask.ActionCallback<OrderItemMetas> {
	ZhiyueApplication app;
	Context context;
	MyCollectionActivity.ItemAdapter<OrderItemMeta> adapter;
	private TextView header;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		context = getActivity();
		app = (ZhiyueApplication) context.getApplicationContext();
		ListView list = new ListView(context);
		// Inflated with the list as parent for layout params but not attached, so addHeaderView
		// can add it.
		header = (TextView) inflater.inflate(android.R.layout.simple_list_item_1, list, false);
		// As a header it shifts every data row by one in the ListView's positions, which remove
		// relies on.
		list.addHeaderView(header, null, false);
		adapter = new MyCollectionActivity.ItemAdapter<OrderItemMeta>(context) {
			@Override
			String text(OrderItemMeta item) {
				return item.getTitle();
			}
		};
		list.setAdapter(adapter);
		list.setOnItemLongClickListener(new CollectedShopLongClickListener(this));
		// Read on the main thread before the task starts, so the background call uses a fixed user
		// id.
		final String userId = app.getModel().getUserId();
		new ActionTask<OrderItemMetas>() {
			@Override
			protected OrderItemMetas doAction() throws Exception {
				return RemoteApi.getInstance().get(OrderItemMetas.class, "favorites", "userId", userId);
			}
		}.setCallback(this).execute();
		return list;
	}

	@Override
	public void onBegin() {
	}

	@Override
	public void handle(Exception e, OrderItemMetas result, int what) {
		// A result arriving after the fragment left its activity is dropped.
		if (getActivity() == null)
			return;
		// A failed load keeps the current list and still shows its count.
		if (result != null)
			adapter.setList(result.getItems());
		showCount();
	}

	final void remove(int position) {
		// ListView positions include the header, so position 3 removes list index 2.
		adapter.getList().remove(position - 1);
		adapter.notifyDataSetChanged();
		showCount();
	}

	private void showCount() {
		// Counts only data rows, because the header is not part of the adapter.
		header.setText(context.getString(R.string.vip_collect_count, adapter.getCount()));
	}
}
