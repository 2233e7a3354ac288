package com.dormevio.zhiyue.android.view.activity.common;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ProgressBar;

import com.dormevio.zhiyue.android.view.activity.main.PageNavigator;

/**
 * The header's refresh button and progress bar: while a page loads (navigatePrev) the progress
 * shows in place of the button, when it is done (navigateNext) the button comes back.
 */
public class ProgressHandler implements PageNavigator {

	ImageButton button;
	final ProgressBar progressBar;

	public ProgressHandler(ImageButton button, ProgressBar progressBar) {
		this.button = button;
		this.progressBar = progressBar;
	}

	public void setButton(ImageButton button) {
		this.button = button;
	}

	@Override
	public void navigatePrev() {
		if (button != null)
			button.setVisibility(View.GONE);
		if (progressBar != null)
			progressBar.setVisibility(View.VISIBLE);
	}

	@Override
	public void navigateNext() {
		if (progressBar != null)
			progressBar.setVisibility(View.GONE);
		if (button != null)
			button.setVisibility(View.VISIBLE);
	}
}
