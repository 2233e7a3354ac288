/*
 * Builds a list page of discover rows whose mode comes from the intent extras. With a type id, one
 * row of that type's users is loaded: from the phone's contacts for TYPE_CONTACTS, by area
 * otherwise. Without one, the chatting tasks' discover entries come first, then the member's group
 * list. load runs the fetch in an ActionTask and hands the mixed list of objects to
 * DiscoverItemAdapter, whose rows are inflated by the item creator with a ViewHolder as tag.
 */
package com.dormevio.zhiyue.android.view.activity.chatting;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.api.ZhiyueApi;
import com.dormevio.zhiyue.android.model.ZhiyueModel;
import com.dormevio.zhiyue.android.model.meta.chatting.ChattingTasksWithDiscover;
import com.dormevio.zhiyue.android.model.meta.chatting.DiscoverMyGroups;
import com.dormevio.zhiyue.android.model.meta.chatting.DiscoverType;
import com.dormevio.zhiyue.android.model.meta.chatting.DiscoverTypeWithUsers;
import com.dormevio.zhiyue.android.model.meta.chatting.DiscoverUsers;
import com.dormevio.zhiyue.android.model.meta.chatting.GroupMeta;
import com.dormevio.zhiyue.android.view.activity.FrameActivity;
import com.dormevio.zhiyue.android.view.task.ActionTask;

import java.util.ArrayList;
import java.util.List;

/**
 * The discover page: each discover type with some of its members, then the member's groups. For
 * one type (see DiscoverLauncher) only that type's members are listed.
 */
public class DiscoverDiscoverActivity extends FrameActivity {

	/**
	 * Keeps the three child views of one discover row so they can be read back from the row's tag
	 * instead of searched again.
	 */
	static class ViewHolder {
		final View titleLayout;
		final TextView titleView;
		final ViewGroup itemContainer;

		ViewHolder(View row) {
			titleLayout = row.findViewById(R.id.ll_ddi_title);
			titleView = (TextView) row.findViewById(R.id.tv_ddi_title);
			itemContainer = (ViewGroup) row.findViewById(R.id.ll_ddi_items);
		}
	}

	/**
	 * Intent keys; the presence of EXTRA_TYPE_ID alone selects single-type mode.
	 */
	static final String EXTRA_TYPE_ID = "TYPE_ID";
	static final String EXTRA_TYPE_NAME = "TYPE_NAME";

	DiscoverItemAdapter adapter;
	/**
	 * Set once in onCreateActivity; DiscoverTypeClickListener reads hasType through the adapter's
	 * activity to decide whether a title tap opens anything.
	 */
	boolean hasType;
	int typeId;
	String typeName;

	public static void start(Activity activity) {
		start(activity, null);
	}

	static void start(Activity activity, DiscoverType type) {
		Intent intent = new Intent(activity, DiscoverDiscoverActivity.class);
		if (type != null)
			intent.putExtra(EXTRA_TYPE_ID, type.getId()).putExtra(EXTRA_TYPE_NAME, type.getName());
		activity.startActivity(intent);
	}

	@Override
	protected void onCreateActivity(Bundle savedInstanceState) {
		setContentView(R.layout.discovery_discovery);
		initHeader();
		// hasExtra is used, not the id value, because type ids can be negative (TYPE_NEARBY is
		// -9999) and 0 is only getIntExtra's default.
		hasType = getIntent().hasExtra(EXTRA_TYPE_ID);
		typeId = getIntent().getIntExtra(EXTRA_TYPE_ID, 0);
		typeName = getIntent().getStringExtra(EXTRA_TYPE_NAME);
		((TextView) findViewById(R.id.header_title)).setText(hasType ? typeName : getString(R.string.chatting_discover));
		TextView complaint = (TextView) findViewById(R.id.btn_header_right);
		complaint.setText(R.string.complaint);
		complaint.setOnClickListener(new ComplaintClickListener(this));
		adapter = new DiscoverItemAdapter(this, getLayoutInflater());
		// Each new row carries its ViewHolder as tag from the moment it is inflated.
		adapter.setItemCreator(parent -> {
			View row = getLayoutInflater().inflate(R.layout.discovery_discovery_item, parent, false);
			row.setTag(new ViewHolder(row));
			return row;
		});
		((ListView) findViewById(R.id.lv_discovery)).setAdapter(adapter);
		load();
	}

	final void load() {
		final ZhiyueModel model = app.getModel();
		new ActionTask<List<Object>>() {
			@Override
			protected List<Object> doAction() throws Exception {
				List<Object> rows = new ArrayList<Object>();
				// In single-type mode the result holds exactly one DiscoverTypeWithUsers, whose
				// user list is null when the server returned no users.
				if (hasType) {
					// Nearby is not special-cased: its id -9999 goes to discoverUsersByArea as the
					// string "-9999".
					DiscoverUsers users = typeId == DiscoverLauncher.TYPE_CONTACTS
							? ZhiyueApi.getInstance().discoverUsersByContact(null, null, contactPhones())
							: ZhiyueApi.getInstance().discoverUsersByArea(null, null, String.valueOf(typeId), null);
					rows.add(new DiscoverTypeWithUsers(typeId, typeName, users != null ? users.getItems() : null));
				} else {
					// Otherwise the rows are the discover types of the member's chatting tasks,
					// when there are any.
					ChattingTasksWithDiscover tasks = model.getChattingMessageManagers()
							.getManagers(model.getUserId()).loadChattingTasks();
					if (tasks != null && tasks.hasDiscover())
						rows.addAll(tasks.getDiscover());
					DiscoverMyGroups groups = model.getDiscoverMyGroups();
					// An empty list stands in for no groups, so in this mode the last element is
					// always the group list.
					rows.add(groups != null && groups.getItems() != null ? groups.getItems() : new ArrayList<GroupMeta>());
				}
				return rows;
			}
		}.setCallback(new ActionTask.ActionCallback<List<Object>>() {
			@Override
			public void onBegin() {
				findViewById(R.id.header_progress).setVisibility(View.VISIBLE);
			}

			@Override
			public void handle(Exception e, List<Object> rows, int what) {
				findViewById(R.id.header_progress).setVisibility(View.GONE);
				if (e != null)
					showError(getString(R.string.load_data_failed) + e.getMessage());
				adapter.setItems(rows);
			}
		}).execute();
	}

	/** The phone numbers of the contacts, comma separated; none without the permission. */
	final String contactPhones() {
		StringBuilder phones = new StringBuilder();
		// Only the NUMBER column is read; try-with-resources closes the cursor on every path.
		try (Cursor c = getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
				new String[] {ContactsContract.CommonDataKinds.Phone.NUMBER}, null, null, null)) {
			// The comma goes only before the second and later numbers; two contacts give
			// "123,456".
			while (c != null && c.moveToNext())
				phones.append(phones.length() > 0 ? "," : "").append(c.getString(0));
		} catch (SecurityException e) {
			// 没有读取通讯录的权限
		}
		// Empty when the cursor is null, there are no contacts, or reading is refused with a
		// SecurityException, which is caught and ignored.
		return phones.toString();
	}
}
