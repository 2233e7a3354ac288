/*
 * Lists the app's "more" clips from the application model in a ListView, and each row opens its
 * clip through a NavigationHandlerImpl. refresh rebuilds the list; it runs on construction, on
 * show, on reload and after any activity result with RESULT_OK. The first visible row is kept in
 * position on pause and in saved state, and show scrolls back to it. The set methods leave the
 * list alone; each one opens its target screen directly.
 */
package com.dormevio.zhiyue.android.view.activity.fixnav.more;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.ZhiyueApplication;
import com.dormevio.zhiyue.android.model.meta.clip.ClipMeta;
import com.dormevio.zhiyue.android.model.meta.clip.ClipMetaList;
import com.dormevio.zhiyue.android.view.activity.helpers.NavPage;
import com.dormevio.zhiyue.android.view.activity.vip.VipCenterActivity;
import com.dormevio.zhiyue.android.view.badge.MenuItemIconBinder;
import com.dormevio.zhiyue.android.view.navigation.action.NavigationHandlerImpl;
import com.dormevio.zhiyue.android.view.navigation.clip.ActivityNavigationContext;
import com.dormevio.zhiyue.android.view.widget.MenuItemView;

import java.util.ArrayList;
import java.util.List;

/**
 * The "more" page of the fixed navigation: the clips that have no footer tab, each opening its
 * column. A push or sign-in aimed at a tab the footer lacks is opened from here.
 */
public class MoreController implements NavPage {

	final Activity activity;
	final View view;
	final NavigationHandlerImpl navigation;
	final List<ClipMeta> clips = new ArrayList<ClipMeta>();
	final BaseAdapter adapter = new ClipAdapter();
	final ListView list;
	/**
	 * First visible row index, read back by show; 0 until a pause or saved state sets it.
	 */
	int position;

	public MoreController(Activity activity, View view) {
		this.activity = activity;
		this.view = view;
		this.navigation = new NavigationHandlerImpl(activity, new ActivityNavigationContext(activity));
		((TextView) view.findViewById(R.id.header_title)).setText(R.string.home_nav_more);
		list = (ListView) view.findViewById(R.id.home_more_list);
		list.setAdapter(adapter);
		// The list is filled before the first show, so the page has rows as soon as it is
		// attached.
		refresh();
	}

	/**
	 * Lists the app's "more" clips again.
	 */
	public void refresh() {
		clips.clear();
		ClipMetaList appClips = ((ZhiyueApplication) activity.getApplication()).getModel().getAppClips();
		// With no app clips, or no "more" clips among them, the list stays empty.
		if (appClips != null && appClips.getMoreClip() != null)
			clips.addAll(appClips.getMoreClip());
		adapter.notifyDataSetChanged();
	}

	/**
	 * Opens the member center on the given page.
	 */
	public void setVipCenterPage(VipCenterActivity.VipCenterPage page) {
		navigation.openVipCenter(page);
	}

	/**
	 * Opens the chats, for the chat the push named if any.
	 */
	public void setCommandTaskId(String taskId) {
		navigation.openChattingGroup(taskId);
	}

	/**
	 * Opens the discussion of the clip; hasMessages marks new messages in it.
	 */
	public void setCommunityClip(ClipMeta clip, boolean hasMessages) {
		if (clip != null)
			navigation.openChatting(clip, hasMessages);
	}

	@Override
	public View getView() {
		return view;
	}

	@Override
	public Object getPage() {
		return this;
	}

	@Override
	public void show(Object data, Bundle savedInstanceState) {
		if (savedInstanceState != null)
			position = savedInstanceState.getInt("MORE_POSITION", 0);
		refresh();
		list.setSelection(position);
	}

	@Override
	public void reload() {
		refresh();
	}

	@Override
	public void pause() {
		// Kept so that the next show, which runs refresh, scrolls back to this row.
		position = list.getFirstVisiblePosition();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The page handles no keys, so each key goes on to the activity.
		return false;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A cancelled result leaves the list as it is.
		if (resultCode == Activity.RESULT_OK)
			refresh();
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		outState.putInt("MORE_POSITION", list.getFirstVisiblePosition());
	}

	@Override
	public void destroy() {
		clips.clear();
	}

	class ClipAdapter extends BaseAdapter {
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
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			final ClipMeta clip = clips.get(position);
			// A recycled MenuItemView is rebound; any other view is replaced by a new one.
			MenuItemView item = convertView instanceof MenuItemView ? (MenuItemView) convertView
					: new MenuItemView(activity, 0);
			item.setTitle(clip.getName());
			item.hideDescription();
			MenuItemIconBinder.bind(activity, item, clip);
			// A new listener is set on each bind, so a recycled row opens the clip it now shows
			// and not the one it showed before.
			item.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					navigation.openClip(clip, true);
				}
			});
			return item;
		}
	}
}
