/*
 * Shows the member's bookmarked apps followed by the portal's other apps as a list of names, and
 * starts the tapped app by its id. AppsTask builds the list in the background. onPostExecute
 * replaces both the apps field and the adapter rows from that same list, so row positions match
 * indices in apps.
 */
package com.dormevio.zhiyue.android.view.activity.square;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.api.cache.DataLoadPolicy;
import com.dormevio.zhiyue.android.model.manager.PortalAppsManager;
import com.dormevio.zhiyue.android.model.meta.app.AppInfo;
import com.dormevio.zhiyue.android.model.meta.app.BookmarkApps;
import com.dormevio.zhiyue.android.model.meta.app.PortalApps;
import com.dormevio.zhiyue.android.utils.ToastUtils;
import com.dormevio.zhiyue.android.view.activity.FrameActivity;
import com.dormevio.zhiyue.android.view.activity.launcher.AppLauncher;

import java.util.ArrayList;
import java.util.List;

/**
 * The portal's home: its apps, the bookmarked first, each starting when tapped.
 */
public class AppSquareActivity extends FrameActivity {

	/**
	 * Kept in the same order as the adapter rows; the click handler indexes it by position.
	 */
	final List<AppInfo> apps = new ArrayList<AppInfo>();
	ArrayAdapter<String> adapter;

	@Override
	protected void onInit(Bundle savedInstanceState) {
		setContentView(R.layout.home_more);
		((TextView) findViewById(R.id.header_title)).setText(R.string.home_app_square);
		adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1);
		ListView list = (ListView) findViewById(R.id.home_more_list);
		list.setAdapter(adapter);
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				AppLauncher.startApp(AppSquareActivity.this, apps.get(position).getId());
			}
		});
		new AppsTask().execute();
	}

	/**
	 * The bookmarks, then the portal's apps not among them.
	 */
	class AppsTask extends AsyncTask<Void, Void, List<AppInfo>> {
		/**
		 * Set on the background thread and read in onPostExecute, which AsyncTask runs after
		 * doInBackground returns.
		 */
		Exception error;

		@Override
		protected List<AppInfo> doInBackground(Void... params) {
			PortalAppsManager manager = app.getModel().getPortalAppsManager();
			List<AppInfo> list = new ArrayList<AppInfo>();
			BookmarkApps bookmarks = manager.grabBookMarks();
			if (bookmarks != null && bookmarks.getItems() != null)
				list.addAll(bookmarks.getItems());
			try {
				PortalApps portal = manager.getNew(DataLoadPolicy.CacheSource.REMOTE_FIRST, "");
				// Portal apps with the marked flag set are skipped. Only a failure of this fetch
				// is captured, and the bookmarks gathered before it are still returned.
				if (portal != null && portal.getItems() != null)
					for (AppInfo info : portal.getItems())
						if (!info.isMarked())
							list.add(info);
			} catch (Exception e) {
				error = e;
			}
			return list;
		}

		@Override
		protected void onPostExecute(List<AppInfo> list) {
			// The error is shown, but the list still replaces the old one, so bookmarks remain
			// visible after a failed portal fetch.
			if (error != null)
				ToastUtils.showError(AppSquareActivity.this, error);
			apps.clear();
			apps.addAll(list);
			adapter.clear();
			for (AppInfo info : list)
				adapter.add(info.getName());
		}
	}
}
