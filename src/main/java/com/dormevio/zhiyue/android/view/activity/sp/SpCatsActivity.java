/*
 * Category screen: the header shows the catName extra, and the category tree is fetched in the
 * background with remote data first, while the header spinner is visible. On success, the root's
 * sons feed a new SpCatAdapter stored in the adapter field. Row click listeners elsewhere in the
 * package reach that adapter through adapterOf, using the row view's context.
 */
package com.dormevio.zhiyue.android.view.activity.sp;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.api.ZhiyueApi;
import com.dormevio.zhiyue.android.api.cache.DataLoadPolicy.CacheSource;
import com.dormevio.zhiyue.android.model.meta.sp.SpCatList;
import com.dormevio.zhiyue.android.view.activity.FrameActivity;
import com.dormevio.zhiyue.android.view.task.ActionTask;

/**
 * The shop categories; a category opens its list.
 */
public class SpCatsActivity extends FrameActivity {

	/** What a fixed-navigation tab needs to show the categories: its title. */
	public static class SpCatsParams {
		final String title;

		public SpCatsParams(String title) {
			this.title = title;
		}
	}

	/**
	 * Null until the load succeeds. adapterOf returns it unchanged, so it is only reached from
	 * rows this adapter created.
	 */
	SpCatAdapter adapter;

	public static void start(Activity activity, String catName) {
		activity.startActivity(new Intent(activity, SpCatsActivity.class).putExtra("catName", catName));
	}

	/** The adapter of the categories screen a row view belongs to. */
	static SpCatAdapter adapterOf(View view) {
		// Assumes the view was inflated with this activity as its context; a view with any other
		// context fails the cast.
		return ((SpCatsActivity) view.getContext()).adapter;
	}

	@Override
	protected void onInit(Bundle savedInstanceState) {
		setContentView(R.layout.sp_cats);
		initHeader();
		((TextView) findViewById(R.id.header_title)).setText(getIntent().getStringExtra("catName"));
		final ListView list = (ListView) findViewById(R.id.spcat_list);
		new ActionTask<SpCatList>() {
			@Override
			protected SpCatList doAction() throws Exception {
				return ZhiyueApi.getInstance().getSpCategories(CacheSource.REMOTE_FIRST);
			}
		}.setCallback(new ActionTask.ActionCallback<SpCatList>() {
			@Override
			public void onBegin() {
				findViewById(R.id.header_progress).setVisibility(View.VISIBLE);
			}

			@Override
			public void handle(Exception e, SpCatList root, int what) {
				findViewById(R.id.header_progress).setVisibility(View.GONE);
				// An exception, a missing root or missing sons leaves the list without an adapter
				// and shows a toast.
				if (e != null || root == null || root.getSons() == null) {
					showToast(R.string.load_fail);
					return;
				}
				adapter = new SpCatAdapter(root.getSons(), false, getLayoutInflater(), getActivity());
				list.setAdapter(adapter);
			}
		}).execute();
	}
}
