/*
 * Handles the menu's publish entry: it closes the side menu, then asks the navigation callback for
 * a new article.
 */
package com.dormevio.zhiyue.android.view.navigation;

import android.view.View;

/**
 * The menu's publish entry opens a new article.
 */
class NewPostClickListener implements View.OnClickListener {

	final MainMenuController controller;

	NewPostClickListener(MainMenuController controller) {
		this.controller = controller;
	}

	@Override
	public void onClick(View v) {
		// closeMenuIfOpen's result is ignored, so the article opens whether or not the menu was
		// open.
		controller.closeMenuIfOpen();
		controller.navigationCallback.openNewArticle();
	}
}
