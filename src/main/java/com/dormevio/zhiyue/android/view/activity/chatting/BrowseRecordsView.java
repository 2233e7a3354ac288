/*
 * Shows how many members viewed the profile in a header row, and makes the row open the full list.
 * The owner calls init once to wire the tap, then calls refresh whenever the count should be
 * reloaded. refresh fetches the viewer info through an ActionTask, and its callback writes the
 * count and decides whether the row is visible.
 */
package com.dormevio.zhiyue.android.view.activity.chatting;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.ZhiyueApplication;
import com.dormevio.zhiyue.android.model.meta.chatting.WhoViewMeMeta;
import com.dormevio.zhiyue.android.view.task.ActionTask;

/**
 * The header's "who viewed me" row: how many members viewed the member's profile lately; a tap
 * opens the list of them.
 */
class BrowseRecordsView {

	final Activity activity;
	final ViewGroup container;
	final TextView countView;

	BrowseRecordsView(Activity activity, ViewGroup container) {
		this.activity = activity;
		this.container = container;
		this.countView = (TextView) container.findViewById(R.id.tv_clrc_browse_records);
	}

	void init() {
		container.setOnClickListener(v -> ProfileBrowseRecordsListActivity.start(activity));
	}

	void refresh() {
		new ActionTask<WhoViewMeMeta>() {
			@Override
			protected WhoViewMeMeta doAction() throws Exception {
				return ((ZhiyueApplication) activity.getApplication()).getModel().getWhoViewMeInfo();
			}
		}.setCallback(new ActionTask.ActionCallback<WhoViewMeMeta>() {
			@Override
			public void onBegin() {
			}

			@Override
			public void handle(Exception e, WhoViewMeMeta meta, int what) {
				// A missing meta or item list counts as zero, so the text still reads; three items
				// give 3.
				int count = meta != null && meta.getItems() != null ? meta.getItems().size() : 0;
				countView.setText(activity.getString(R.string.chatting_browse_records_count, count));
				// Any load error hides the whole row, even though the count text was already set
				// above.
				container.setVisibility(e == null ? View.VISIBLE : View.GONE);
			}
		}).execute();
	}
}
