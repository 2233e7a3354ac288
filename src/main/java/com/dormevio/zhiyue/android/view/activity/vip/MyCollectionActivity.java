/*
 * Hosts two tab buttons that each swap a freshly built fragment into R.id.lay_collect_content, and
 * defines the text-only ItemAdapter both collection fragments fill and trim.
 */
package com.dormevio.zhiyue.android.view.activity.vip;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.view.activity.FrameActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的收藏: collected goods and collected service providers, one tab each. A long press on a row
 * offers to cancel it.
 */
public class MyCollectionActivity extends FrameActivity implements View.OnClickListener {

	public static void start(Context context) {
		context.startActivity(new Intent(context, MyCollectionActivity.class));
	}

	@Override
	protected void onCreateActivity(Bundle savedInstanceState) {
		setContentView(R.layout.vip_my_collection);
		initHeader();
		((TextView) findViewById(R.id.header_title)).setText(R.string.vip_my_collection);
		findViewById(R.id.tab_collect_shop).setOnClickListener(this);
		findViewById(R.id.tab_collect_sp).setOnClickListener(this);
		// On a restore the fragment manager brings back the fragment that was shown, so only a
		// first creation adds the goods tab.
		if (savedInstanceState == null)
			show(new MyCollectedShopFragment());
	}

	@Override
	public void onClick(View v) {
		// Any click other than the goods tab shows providers; each click builds a new fragment,
		// which loads its data again.
		show(v.getId() == R.id.tab_collect_shop ? new MyCollectedShopFragment() : new MyCollectedSpFragment());
	}

	private void show(Fragment fragment) {
		// replace drops whatever fragment sat in the container before adding the new one.
		getSupportFragmentManager().beginTransaction().replace(R.id.lay_collect_content, fragment).commit();
	}

	/** Rows of a collection list, shown by their text. */
	abstract static class ItemAdapter<T> extends BaseAdapter {
		final Context context;
		/**
		 * Starts empty so getCount is 0 before the first load.
		 */
		List<T> list = new ArrayList<T>();

		ItemAdapter(Context context) {
			this.context = context;
		}

		abstract String text(T item);

		List<T> getList() {
			return list;
		}

		void setList(List<T> list) {
			// A null list becomes an empty one, so getCount and getView never see null.
			this.list = list != null ? list : new ArrayList<T>();
			notifyDataSetChanged();
		}

		@Override
		public int getCount() {
			return list.size();
		}

		@Override
		public Object getItem(int position) {
			return list.get(position);
		}

		@Override
		public long getItemId(int position) {
			// Ids are positions, so they shift when rows are removed.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Reuses the recycled row when one is given; new rows are inflated without a parent.
			TextView view = (TextView) (convertView != null ? convertView
					: View.inflate(context, android.R.layout.simple_list_item_1, null));
			view.setText(text(list.get(position)));
			return view;
		}
	}
}
