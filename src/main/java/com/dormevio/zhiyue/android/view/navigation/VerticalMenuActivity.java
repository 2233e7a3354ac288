/*
 * Builds the list home: a VerticalNavigationBar over the header, and a ListView backed by the
 * clips list. Each row is a MenuItemView styled for the clip's column type, with its title,
 * description and icon. onClipsLoaded replaces the list contents and redraws the rows. A tap opens
 * the clip through navigationCallback.
 */
package com.dormevio.zhiyue.android.view.navigation;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.model.meta.clip.ClipMeta;
import com.dormevio.zhiyue.android.model.meta.clip.ClipMetaList;
import com.dormevio.zhiyue.android.view.badge.MenuItemIconBinder;
import com.dormevio.zhiyue.android.view.navigation.action.VerticalNavigationBar;
import com.dormevio.zhiyue.android.view.navigation.common.ColumnTypeUtils;
import com.dormevio.zhiyue.android.view.widget.MenuItemView;

import java.util.ArrayList;
import java.util.List;

/**
 * The list home: the clips one under the other, under the bar with the member's avatar.
 */
public class VerticalMenuActivity extends AbstractMenuActivity {

	/**
	 * Backs the adapter; only onClipsLoaded changes it, and it starts empty, so the list shows
	 * nothing until clips arrive.
	 */
	final List<ClipMeta> clips = new ArrayList<ClipMeta>();
	BaseAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		createWithLayout(savedInstanceState, R.layout.home_nav_vertical);
	}

	@Override
	protected void setupContent(Bundle savedInstanceState) {
		// The bar is not kept in a field.
		new VerticalNavigationBar((ViewGroup) findViewById(R.id.header), application, navigationCallback, imageFetcher);
		adapter = new BaseAdapter() {
			@Override
			public int getCount() {
				return clips.size();
			}

			@Override
			public Object getItem(int position) {
				return clips.get(position);
			}

			@Override
			public long getItemId(int position) {
				// Rows have no stable id, so the position serves as the id.
				return position;
			}

			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				final ClipMeta clip = clips.get(position);
				// A new row view is built on every call, and convertView is not reused.
				MenuItemView item = new MenuItemView(VerticalMenuActivity.this,
						ColumnTypeUtils.getItemStyle(clip.getColumnType()));
				item.setTitle(clip.getName());
				item.setDescription(clip.getDesc());
				MenuItemIconBinder.bind(VerticalMenuActivity.this, item, clip);
				// Splitter rows get no click listener, so tapping one does nothing.
				if (clip.getColumnType() != ClipMeta.ColumnType.splitter) {
					item.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							navigationCallback.openClip(clip, true);
						}
					});
				}
				return item;
			}
		};
		((ListView) findViewById(R.id.home_more_list)).setAdapter(adapter);
	}

	@Override
	protected void onClipsLoaded(ClipMetaList clipList) {
		// The base class handles the clip list first; this screen then copies it into its own
		// list.
		super.onClipsLoaded(clipList);
		// The list is cleared before adding, so a reload replaces the clips instead of appending
		// to them.
		clips.clear();
		clips.addAll(clipList);
		adapter.notifyDataSetChanged();
	}
}
