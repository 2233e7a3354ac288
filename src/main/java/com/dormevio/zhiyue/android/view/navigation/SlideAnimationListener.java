package com.dormevio.zhiyue.android.view.navigation;

import android.view.View;
import android.view.animation.Animation;

/**
 * After a slide, the view that slid out is hidden and the other one shown; a view sliding in is
 * shown from the start.
 */
class SlideAnimationListener implements Animation.AnimationListener {

	final DistrictMenuController controller;
	final float fromStart;
	final float toEnd;
	final View animView;
	final View hideAnimView;

	SlideAnimationListener(DistrictMenuController controller, float fromStart, float toEnd, View animView,
			View hideAnimView) {
		this.controller = controller;
		this.fromStart = fromStart;
		this.toEnd = toEnd;
		this.animView = animView;
		this.hideAnimView = hideAnimView;
	}

	@Override
	public void onAnimationStart(Animation animation) {
		if (toEnd == 0)
			animView.setVisibility(View.VISIBLE);
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		boolean slidOut = toEnd != 0;
		animView.setVisibility(slidOut ? View.GONE : View.VISIBLE);
		hideAnimView.setVisibility(slidOut ? View.VISIBLE : View.GONE);
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
		animView.clearAnimation();
	}
}
