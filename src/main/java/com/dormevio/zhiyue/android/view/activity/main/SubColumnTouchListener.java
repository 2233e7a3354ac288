package com.dormevio.zhiyue.android.view.activity.main;

import android.view.MotionEvent;
import android.view.View;

/**
 * While the tag row is dragged the side menu does not follow the finger; when the finger lifts
 * a cached feed's menu takes touches again.
 */
class SubColumnTouchListener implements View.OnTouchListener {

	final MainController controller;

	SubColumnTouchListener(MainController controller) {
		this.controller = controller;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
			case MotionEvent.ACTION_MOVE:
				controller.disableMenuTouch();
				break;
			default:
				if (controller.feedParams.isFromCache())
					controller.enableMenuTouch();
				break;
		}
		return false;
	}
}
