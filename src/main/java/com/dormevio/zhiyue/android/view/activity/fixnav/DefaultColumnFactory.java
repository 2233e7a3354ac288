/*
 * Maps column types to footer tabs for the fixed navigation. findTag turns a column type into a
 * tab tag through navTypeOf. The footer then calls addItem, selectItem and deselectItem to mark
 * which tab is current.
 */
package com.dormevio.zhiyue.android.view.activity.fixnav;

import android.view.View;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.model.meta.clip.ClipMeta;

/**
 * The footer entries of the fixed navigation: each column type gets its tab (a new tag each
 * time, as the footer writes the clip's title and icons into it); entries start unselected and
 * the selected one shows its bottom line.
 */
class DefaultColumnFactory implements FixNavFooter.FooterHost {

	@Override
	public FixNavFooter.ItemTag getCenterTag() {
		// There is no center entry here; DistrictColumnFactory returns one when the app has a
		// center clip.
		return null;
	}

	static FixNavFooter.ItemTag tag(int textRes, int checkedIcon, int icon, FixNavFooter.NavType type) {
		return new FixNavFooter.ItemTag(textRes, new FixNavFooter.IconHolder(checkedIcon, icon), type);
	}

	@Override
	public FixNavFooter.ItemTag findTag(ClipMeta.ColumnType type) {
		FixNavFooter.NavType navType = navTypeOf(type);
		// Every supported type gets the same placeholder text and icons; only the nav type
		// differs.
		return navType == null ? null
				: tag(R.string.home_nav_more, R.drawable.home_nav_icon_checked, R.drawable.home_nav_icon, navType);
	}

	FixNavFooter.NavType navTypeOf(ClipMeta.ColumnType type) {
		// Unsupported types map to null, which findTag passes on as no tab.
		if (!FixNavFooter.isSupportedType(type))
			return null;
		switch (type) {
			case article:
				return FixNavFooter.NavType.ARTICLE;
			case normal:
				return FixNavFooter.NavType.MAIN;
			case contrib:
				return FixNavFooter.NavType.COMMUNITY;
			case usercenter:
				return FixNavFooter.NavType.VIPCENTER;
			case chatting:
				return FixNavFooter.NavType.CHATTING;
			case user:
				return FixNavFooter.NavType.MYLIKE;
			case privated:
				return FixNavFooter.NavType.PRIVATED;
			case plugin:
				return FixNavFooter.NavType.PLUGIN;
			case search:
				return FixNavFooter.NavType.SEACH;
			case post:
				return FixNavFooter.NavType.POST;
			case qr:
				return FixNavFooter.NavType.QRSCAN;
			case order:
				return FixNavFooter.NavType.ORDER;
			case square:
				return FixNavFooter.NavType.SQUARE;
			case sp:
				return FixNavFooter.NavType.SP;
			case shareApp:
				return FixNavFooter.NavType.SHAREAPP;
			case street:
				return FixNavFooter.NavType.STREET;
			// Both group and grab columns open the group tab.
			case group:
			case grab:
				return FixNavFooter.NavType.GROUP;
			case servicearound:
				return FixNavFooter.NavType.SERVICEAROUND;
			// Any other supported type becomes a topic tab.
			default:
				return FixNavFooter.NavType.TOPIC;
		}
	}

	@Override
	public void addItem(FixNavFooter.NavItem navItem) {
		deselectItem(navItem);
	}

	@Override
	public void selectItem(FixNavFooter.NavItem navItem) {
		navItem.setBottomLineVisibility(View.VISIBLE);
	}

	@Override
	public void deselectItem(FixNavFooter.NavItem navItem) {
		// INVISIBLE rather than GONE keeps the line's space, so tabs do not shift when the
		// selection changes.
		navItem.setBottomLineVisibility(View.INVISIBLE);
	}
}
