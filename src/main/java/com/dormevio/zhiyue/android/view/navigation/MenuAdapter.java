/*
 * Supplies the rows of the sliding menu from a private list of ClipMeta, building a MenuItemView
 * for each row whose style follows the clip's column type. The selected row is an index that both
 * this adapter and MenuItemClickListener update, and binding marks that row in MenuView. New clip
 * lists arrive through setClips, which refills the list and re-renders it.
 */
package com.dormevio.zhiyue.android.view.navigation;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.dormevio.zhiyue.android.ZhiyueApplication;
import com.dormevio.zhiyue.android.api.model.meta.AppCounts;
import com.dormevio.zhiyue.android.model.meta.clip.ClipMeta;
import com.dormevio.zhiyue.android.model.meta.clip.ClipMeta.ColumnType;
import com.dormevio.zhiyue.android.model.meta.personal.UserOtherCount;
import com.dormevio.zhiyue.android.utils.StringUtils;
import com.dormevio.zhiyue.android.view.badge.MenuItemIconBinder;
import com.dormevio.zhiyue.android.view.navigation.action.NavigationHandlerImpl;
import com.dormevio.zhiyue.android.view.navigation.common.ColumnTypeUtils;
import com.dormevio.zhiyue.android.view.widget.MenuItemView;
import com.dormevio.zhiyue.android.view.widget.MenuView;

import java.util.ArrayList;
import java.util.List;

public class MenuAdapter extends BaseAdapter {

	Context context;
	List<ClipMeta> clips;
	ZhiyueApplication application;
	MenuView menuView;
	/**
	 * Index of the highlighted row. It starts at 0 and is moved by the constructor and by
	 * MenuItemClickListener.
	 */
	int selected = 0;
	NavigationHandlerImpl navigationCallback;
	MainMenuController controller;

	public MenuAdapter(Context context, List<ClipMeta> clips,
			MenuView menuView,
			NavigationHandlerImpl navigationCallback,
			MainMenuController controller) {
		super();
		this.context = context;
		this.clips = copyClips(clips);
		this.application = (ZhiyueApplication) context
				.getApplicationContext();
		this.menuView = menuView;
		this.navigationCallback = navigationCallback;
		this.controller = controller;
		// The first clip whose id equals "1001" becomes the initial selection. If none matches,
		// row 0 stays selected.
		for (int i = 0; i < clips.size(); i++) {
			if (StringUtils.equals(clips.get(i).getId(),
					"1001")) {
				selected = i;
				break;
			}
		}
	}

	private List<ClipMeta> copyClips(List<ClipMeta> clips) {
		List<ClipMeta> newList = clips == null ? new ArrayList<ClipMeta>(
				0) : new ArrayList<ClipMeta>(clips);
		return newList;
	}

	public void setClips(List<ClipMeta> clips) {
		// The list is cleared and refilled in place. A null argument leaves it empty, so getCount
		// then returns 0.
		if (this.clips != null) {
			this.clips.clear();
			if (clips != null) {
				this.clips.addAll(clips);
			} else {
				this.clips.addAll(new ArrayList<ClipMeta>());
			}

			notifyDataSetChanged();
		}
	}

	@Override
	public void notifyDataSetChanged() {
		// Each notification swaps in a fresh copy, so a list handed in by a caller is never the
		// list the adapter keeps.
		clips = copyClips(clips);
		super.notifyDataSetChanged();
	}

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
		MenuItemView itemView = null;
		ClipMeta clip = clips.get(position);
		ColumnType cType = clip.getColumnType();

		// A recycled view carries its former clip in its tag, while a freshly created one carries
		// the current clip.
		View view = (convertView == null) ? createItemView(clip,
				cType) : convertView;
		ClipMeta clipTmp = (ClipMeta) view.getTag();
		ColumnType cTypeTmp = clipTmp.getColumnType();

		// A new view is built in two cases. One is when the recycled view's clip sits at the
		// selected index, which keeps the view MenuView holds as selected from being rebound. The
		// other is when the item style differs, because the style is fixed when a MenuItemView is
		// constructed.
		if (clips.indexOf(clipTmp) == selected
				|| ColumnTypeUtils.getItemStyle(cType) != ColumnTypeUtils.getItemStyle(cTypeTmp)) {

			itemView = createItemView(clip, cType);
		} else {
			itemView = (MenuItemView) view;
			itemView.setTitle(clip.getName());
			itemView.setDescription(clip.getDesc());
			itemView.setTag(clip);
		}
		bindItemView(itemView, clip, position);
		return itemView;
	}

	private MenuItemView createItemView(ClipMeta clip,
			ColumnType cType) {
		MenuItemView itemView;
		itemView = new MenuItemView(context,
				ColumnTypeUtils.getItemStyle(cType));
		itemView.setTag(clip);
		return itemView;
	}

	private void applyItemIcon(MenuItemView itemView, ClipMeta clip) {
		MenuItemIconBinder.bind(context, itemView, clip);
	}

	private void bindItemView(MenuItemView itemView, ClipMeta clip,
			int position) {
		applyItemIcon(itemView, clip);
		itemView.setTitle(clip.getName());
		String desc = clip.getDesc();
		if (StringUtils.isNotBlank(desc)) {
			itemView.showDescription();
			itemView.setDescription(desc);
		} else {
			itemView.hideDescription();
		}

		attachItemClick(itemView, clip, position);
	}

	private void attachItemClick(MenuItemView itemView, ClipMeta clip,
			int position) {
		if (position == selected) {
			menuView.setSelectedMenu(itemView);
		}

		ColumnType cType = clip.getColumnType();
		// Splitter rows and rows with no column type get no click listener.
		if (cType != null && cType != ColumnType.splitter) {
			itemView.setOnClickListener(new MenuItemClickListener(this,
					cType, itemView, position, clip));
		}
	}

	final boolean hasNewContribs() {
		boolean hasNew = false;
		// Anonymous users and users with no cached counts get false. Otherwise the result follows
		// the contribs count of a UserOtherCount built from the new-mp and new-contrib counts.
		if (!application.getModel().isUserAnonymous()) {
			AppCounts appCounts = application.getModel()
					.getAppCountsManager()
					.getAppCounts(application.getModel()
							.getUserId());
			UserOtherCount count = appCounts != null ? new UserOtherCount(
					appCounts.getMpNewCount(),
					appCounts.getContribNewCount()) : null;
			hasNew = count != null && count.getContribs() > 0;
		}
		return hasNew;
	}
}
