/*
 * Builds a ListView with a non-selectable count header, fills it with the liked providers fetched
 * remote-first, and lets CancelSpCollectCallback remove rows. The fragment is its own load
 * callback, and both the load result and remove refresh the header through showCount.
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
import com.dormevio.zhiyue.android.api.ZhiyueApi;
import com.dormevio.zhiyue.android.api.cache.DataLoadPolicy.CacheSource;
import com.dormevio.zhiyue.android.model.meta.sp.SpItem;
import com.dormevio.zhiyue.android.model.meta.sp.SpItemList;
import com.dormevio.zhiyue.android.view.task.ActionTask;

/**
 * The service providers the member collected. Row 0 is the count header.
 */
public class MyCollectedSpFragment extends Fragment implements ActionTask.ActionCallback<SpItemList> {
	ZhiyueApplication app;
	Context context;
	MyCollectionActivity.ItemAdapter<SpItem> spAdapter;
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
		spAdapter = new MyCollectionActivity.ItemAdapter<SpItem>(context) {
			@Override
			String text(SpItem item) {
				return item.getName();
			}
		};
		list.setAdapter(spAdapter);
		list.setOnItemLongClickListener(new CollectedSpLongClickListener(this));
		new ActionTask<SpItemList>() {
			@Override
			protected SpItemList doAction() throws Exception {
				return ZhiyueApi.getInstance().getLikedSpItems(CacheSource.REMOTE_FIRST, "");
			}
		}.setCallback(this).execute();
		return list;
	}

	@Override
	public void onBegin() {
	}

	@Override
	public void handle(Exception e, SpItemList result, int what) {
		// A result arriving after the fragment left its activity is dropped.
		if (getActivity() == null)
			return;
		// A failed load keeps the current list and still shows its count.
		if (result != null)
			spAdapter.setList(result.getItems());
		showCount();
	}

	final void remove(int position) {
		// ListView positions include the header, so position 1, the first provider, removes list
		// index 0.
		spAdapter.getList().remove(position - 1);
		spAdapter.notifyDataSetChanged();
		showCount();
	}

	private void showCount() {
		// Counts only data rows, because the header is not part of the adapter.
		header.setText(context.getString(R.string.vip_collect_count, spAdapter.getCount()));
	}
}
