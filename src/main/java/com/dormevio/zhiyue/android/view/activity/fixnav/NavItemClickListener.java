/*
 * Closes the soft keyboard for a tapped footer entry, then hands the entry's tab, tag and clip to
 * the footer's listener.
 */
package com.dormevio.zhiyue.android.view.activity.fixnav;

import android.view.View;

import com.dormevio.zhiyue.android.model.meta.clip.ClipMeta;

/**
 * A tapped footer entry goes to the footer's listener with its tab and clip.
 */
class NavItemClickListener implements View.OnClickListener {

	final FixNavFooter.NavItem item;
	final FixNavFooter.ItemTag tag;
	final ClipMeta meta;

	NavItemClickListener(FixNavFooter.NavItem item, FixNavFooter.ItemTag tag, ClipMeta meta) {
		this.item = item;
		this.tag = tag;
		this.meta = meta;
	}

	@Override
	public void onClick(View v) {
		// The view's context must be a FixNavActivity, or the cast fails.
		FixNavFooter footer = ((FixNavActivity) v.getContext()).getSelectedNavState();
		footer.inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
		// A plain tap passes no switch callback.
		footer.navListener.onNavClick(tag.navType, tag, meta, null);
	}
}
