/*
 * Shows a street: a bar of column buttons and a list of product titles. One background load
 * through the street manager fills both, passing the sell flag from the Intent. Tapping a title
 * opens that product's detail; tapping a column opens its list in the main frame. The columns are
 * also stored in StreetClips so that an opened column can be looked up there later.
 */
package com.dormevio.zhiyue.android.view.activity.order.street;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.api.cache.DataLoadPolicy;
import com.dormevio.zhiyue.android.model.meta.clip.ClipMeta;
import com.dormevio.zhiyue.android.model.meta.order.OrderProductMeta;
import com.dormevio.zhiyue.android.model.meta.order.StreetMeta;
import com.dormevio.zhiyue.android.view.activity.FrameActivity;
import com.dormevio.zhiyue.android.view.activity.launcher.MainNavigator;
import com.dormevio.zhiyue.android.view.activity.main.ClipListParams;
import com.dormevio.zhiyue.android.view.activity.order.OrderProductDetailInfoActivity;
import com.dormevio.zhiyue.android.view.task.ActionTask;

import java.util.ArrayList;
import java.util.List;

/**
 * 街区: the street's columns and its products (those on sale when sell is set); a product opens its
 * detail, a column its list.
 */
public class StreetActivity extends FrameActivity {

	/**
	 * Parallel to the adapter's titles: position i in the list is products.get(i), so both must be
	 * filled and cleared together.
	 */
	final List<OrderProductMeta> products = new ArrayList<OrderProductMeta>();
	ArrayAdapter<String> adapter;

	public static void start(Activity activity, String streetId, String name, boolean sell) {
		Intent intent = new Intent(activity, StreetActivity.class);
		intent.putExtra("streetId", streetId);
		intent.putExtra("name", name);
		intent.putExtra("sell", sell);
		activity.startActivity(intent);
	}

	@Override
	protected void onInit(Bundle savedInstanceState) {
		setContentView(R.layout.street);
		initHeader();
		final Intent intent = getIntent();
		((TextView) findViewById(R.id.header_title)).setText(intent.getStringExtra("name"));
		adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, new ArrayList<String>());
		ListView list = (ListView) findViewById(R.id.street_list);
		list.setAdapter(adapter);
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The tapped position indexes products directly, which holds because the titles
				// were added in the same order.
				OrderProductDetailInfoActivity.open(getActivity(), products.get(position).getItemId(), false, false);
			}
		});
		new ActionTask<StreetMeta>() {
			@Override
			protected StreetMeta doAction() throws Exception {
				// Loads with empty strings for the next two parameters, true, a fresh ApiResponse
				// policy, and the sell flag, which is false when the extra is absent.
				return app.getModel().getOrderManagers().getStreetManager().loadNew(intent.getStringExtra("streetId"),
						"", "", true, new DataLoadPolicy.ApiResponse(), intent.getBooleanExtra("sell", false));
			}
		}.setCallback(new ActionTask.ActionCallback<StreetMeta>() {
			@Override
			public void onBegin() {
				findViewById(R.id.header_progress).setVisibility(View.VISIBLE);
			}

			@Override
			public void handle(Exception e, StreetMeta street, int what) {
				findViewById(R.id.header_progress).setVisibility(View.GONE);
				if (e != null || street == null) {
					showToast(R.string.load_fail);
					return;
				}
				// Stored before the buttons exist, so any column that is tapped can be found
				// through StreetClips.findClip.
				StreetClips.setClips(street.getColumns());
				bindColumns(street.getColumns());
				// Both lists are cleared and then refilled in one pass so their indexes stay
				// aligned.
				products.clear();
				adapter.clear();
				for (OrderProductMeta product : street.getProducts()) {
					products.add(product);
					adapter.add(product.getTitle());
				}
			}
		}).execute();
	}

	void bindColumns(List<ClipMeta> columns) {
		ViewGroup bar = (ViewGroup) findViewById(R.id.street_columns);
		bar.removeAllViews();
		// A null column list leaves the bar empty.
		if (columns == null)
			return;
		for (final ClipMeta clip : columns) {
			Button button = new Button(this);
			button.setText(clip.getName());
			button.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Each button captures its own clip; the params carry its id, name and sub to
					// the main frame.
					ClipListParams params = new ClipListParams();
					params.setClipId(clip.getId());
					params.setTitle(clip.getName());
					params.setSub(clip.getSub());
					MainNavigator.startMainFrame(getActivity(), params);
				}
			});
			bar.addView(button);
		}
	}
}
