/*
 * Menu action that closes the more dialog and opens an admin address in the in-app browser. The
 * address is the given url with the item id appended.
 */
package com.dormevio.zhiyue.android.view.activity.article;

import android.app.Dialog;
import android.view.View;
import com.dormevio.zhiyue.android.utils.StringUtils;
import com.dormevio.zhiyue.android.view.activity.launcher.InternalBrowserLauncher;

/**
 * 更多菜单的管理操作：在内置浏览器中打开管理地址（带 ?itemIds=文章条目）
 */
class AdminUrlListener implements View.OnClickListener {
	final Dialog dialog;
	final String url;
	final String title;

	AdminUrlListener(Dialog dialog, String url, String itemId, String title) {
		this.dialog = dialog;
		// A blank url gives null, and a tap then only closes the dialog. Otherwise the item id is
		// appended directly, so the url must end where the id belongs.
		this.url = StringUtils.isBlank(url) ? null : url + itemId;
		this.title = title;
	}

	@Override
	public void onClick(View v) {
		// The dialog closes even when there is no address to open.
		dialog.dismiss();
		if (url != null) {
			InternalBrowserLauncher.openBrowser(ArticleActivityView.owner(dialog), url, title);
		}
	}
}
