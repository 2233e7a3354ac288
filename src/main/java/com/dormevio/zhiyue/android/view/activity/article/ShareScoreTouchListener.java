/*
 * Touch listener that records the raw down position and, on up, opens the share panel when the
 * finger stayed within a small slop on both axes; returning false leaves each event to the view's
 * own handling too.
 */
package com.dormevio.zhiyue.android.view.activity.article;

import android.view.MotionEvent;
import android.view.View;

/**
 * 可拖动的“分享得积分”按钮：按下后没怎么移动就松开算点击，打开分享面板；拖动交给按钮自己
 */
class ShareScoreTouchListener implements View.OnTouchListener {
	final ArticleForumActivity activity;
	float downX;
	float downY;

	ShareScoreTouchListener(ArticleForumActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			downX = event.getRawX();
			downY = event.getRawY();
		} else if (event.getAction() == MotionEvent.ACTION_UP) {
			// The slop is 10 dp in pixels, so 20 px at density 2: a 15 px move still counts as a
			// tap.
			float slop = 10 * v.getResources().getDisplayMetrics().density;
			if (Math.abs(event.getRawX() - downX) < slop && Math.abs(event.getRawY() - downY) < slop) {
				activity.showSharePanel();
			}
		}
		return false;
	}
}
