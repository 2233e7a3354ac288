/*
 * Opens the collection window anchored at the footer container, after hiding the soft keyboard so
 * that it does not cover the window.
 */
package com.dormevio.zhiyue.android.view.activity.fixnav;

import android.view.View;

/**
 * The footer's middle entry opens the collection of clips above the footer.
 */
class CollectionClickListener implements View.OnClickListener {

	final FixNavFooter.CollectionItem item;
	final FixNavFooter footer;
	final CollectionWindow window;

	CollectionClickListener(FixNavFooter.CollectionItem item, FixNavFooter footer, CollectionWindow window) {
		this.item = item;
		this.footer = footer;
		this.window = window;
	}

	@Override
	public void onClick(View v) {
		footer.inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
		window.showAtBottom(footer.footerContainer);
	}
}
