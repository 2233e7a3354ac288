package com.dormevio.zhiyue.android.view.activity.community;

import android.content.DialogInterface;

import java.util.List;

/**
 * Closes the more menu and runs the action of the row tapped (row i is menus.get(i)).
 */
class MenuClickListener implements DialogInterface.OnClickListener {

	final ArticleMoreDialog owner;
	final List<ArticleMoreDialog.MenuItem> menus;

	MenuClickListener(ArticleMoreDialog owner, List<ArticleMoreDialog.MenuItem> menus) {
		this.owner = owner;
		this.menus = menus;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		if (which >= 0 && which < menus.size())
			owner.new MenuActionHandler().onMenuSelected(menus.get(which).action);
	}
}
