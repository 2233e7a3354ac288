/*
 * Failure notice backed by a ViewStub that is inflated the first time it is shown; later calls
 * toggle the inflated view and its retry click.
 */
package com.dormevio.zhiyue.android.view.activity.article;

import android.view.View;
import android.view.ViewStub;

/**
 * 载入失败的提示（ViewStub，首次显示时才 inflate），点击重试
 */
class LoadFailedController {
	final ViewStub stub;
	final View.OnClickListener retryListener;
	View view;

	LoadFailedController(ViewStub stub, View.OnClickListener retryListener) {
		this.stub = stub;
		this.retryListener = retryListener;
	}

	/** visibility 为失败提示的显隐，retry 为可否点击重试 */
	void setStatus(int visibility, boolean retry) {
		if (view == null) {
			// Hiding before the first show does nothing, so the stub is never inflated just to be
			// hidden.
			if (visibility != View.VISIBLE) {
				return;
			}
			view = stub.inflate();
		}
		view.setVisibility(visibility);
		// With retry false the listener is removed and the view stops being clickable.
		view.setOnClickListener(retry ? retryListener : null);
		view.setClickable(retry);
	}
}
