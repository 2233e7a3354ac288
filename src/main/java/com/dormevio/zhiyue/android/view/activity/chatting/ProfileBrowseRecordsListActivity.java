/*
 * Lists the members who viewed the signed-in member's profile. onCreateActivity sets the header
 * and builds an ItemAdapter whose bindItem fills the name, description and avatar and makes each
 * row open that visitor's page. A ListView shows the rows and shows an empty view when there are
 * none. A single ActionTask then loads up to PAGE_SIZE records and hands them to the adapter.
 */
package com.dormevio.zhiyue.android.view.activity.chatting;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.api.model.meta.VoUserMe;
import com.dormevio.zhiyue.android.image.ImageLoader;
import com.dormevio.zhiyue.android.model.ZhiyueModel;
import com.dormevio.zhiyue.android.model.meta.chatting.WhoViewMeMeta;
import com.dormevio.zhiyue.android.view.activity.FrameActivity;
import com.dormevio.zhiyue.android.view.activity.launcher.OtherUserLauncher;
import com.dormevio.zhiyue.android.view.commen.ItemAdapter;
import com.dormevio.zhiyue.android.view.task.ActionTask;

/**
 * The members who viewed the member's profile lately; each opens the visitor's page.
 */
public class ProfileBrowseRecordsListActivity extends FrameActivity {

	/**
	 * Sent as the size of the one request made; nothing here asks for a next page, so at most this
	 * many visitors are requested.
	 */
	static final int PAGE_SIZE = 50;

	ItemAdapter<VoUserMe> adapter;

	public static void start(Activity activity) {
		activity.startActivity(new Intent(activity, ProfileBrowseRecordsListActivity.class));
	}

	@Override
	protected void onCreateActivity(Bundle savedInstanceState) {
		setContentView(R.layout.chatting_browse_records);
		initHeader();
		((TextView) findViewById(R.id.header_title)).setText(R.string.chatting_browse_records);
		adapter = new ItemAdapter<VoUserMe>() {
			@Override
			public void bindItem(View view, final VoUserMe user) {
				((TextView) view.findViewById(R.id.tv_ddidii_name)).setText(user.getName());
				((TextView) view.findViewById(R.id.tv_ddidii_content)).setText(user.getDesc());
				// The divider is made visible on every row, the last one included.
				view.findViewById(R.id.v_ddidii_line).setVisibility(View.VISIBLE);
				ImageLoader.getInstance().displayUrlAvatar(user.getAvatar(),
						(ImageView) view.findViewById(R.id.iv_ddidii_avatar));
				// The lambda captures the user bound just now; rebinding a recycled view replaces
				// the listener, so a tap opens the user the row currently shows.
				view.setOnClickListener(v -> OtherUserLauncher.startOtherUserById(getActivity(), user.getUserId(), false));
			}
		};
		adapter.setItemCreator(parent -> getLayoutInflater().inflate(R.layout.discovery_discovery_item_detail_info_item,
				parent, false));
		ListView list = (ListView) findViewById(R.id.lv_browse_records);
		// The empty text shows whenever the adapter has no items, which includes a failed or empty
		// load.
		list.setEmptyView(findViewById(R.id.tv_browse_records_empty));
		list.setAdapter(adapter);
		final ZhiyueModel model = app.getModel();
		new ActionTask<WhoViewMeMeta>() {
			@Override
			protected WhoViewMeMeta doAction() throws Exception {
				// Requested for the signed-in member's own id.
				return model.getWhoViewMeList(model.getUserId(), PAGE_SIZE);
			}
		}.setCallback(new ActionTask.ActionCallback<WhoViewMeMeta>() {
			@Override
			public void onBegin() {
				findViewById(R.id.header_progress).setVisibility(View.VISIBLE);
			}

			@Override
			public void handle(Exception e, WhoViewMeMeta meta, int what) {
				findViewById(R.id.header_progress).setVisibility(View.GONE);
				if (e != null)
					showError(getString(R.string.load_data_failed) + e.getMessage());
				// A null meta hands the adapter null items, leaving the empty view in place.
				adapter.setItems(meta != null ? meta.getItems() : null);
			}
		}).execute();
	}
}
