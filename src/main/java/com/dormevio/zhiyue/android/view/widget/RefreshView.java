/*
 * Spins its own image while a refresh runs and disables itself meanwhile, so the button cannot be
 * tapped again. stopRefreshing or onRefreshComplete stops the spin and enables it again.
 */
package com.dormevio.zhiyue.android.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;

/**
 * Refresh button whose icon spins while a load runs.
 */
public class RefreshView extends ImageView {

    private boolean refreshing;

    public RefreshView(Context context) {
        super(context);
    }

    public RefreshView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setRefreshing() {
        // Repeat calls while spinning do nothing, so the animation is not restarted from zero.
        if (refreshing) {
            return;
        }
        refreshing = true;
        // The pivot is at half the view's width and height, so the icon turns about its center,
        // one full linear turn every 800 ms, without end.
        RotateAnimation spin = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        spin.setDuration(800);
        spin.setRepeatCount(Animation.INFINITE);
        spin.setInterpolator(new LinearInterpolator());
        startAnimation(spin);
        setEnabled(false);
    }

    public void stopRefreshing() {
        refreshing = false;
        clearAnimation();
        setEnabled(true);
    }

    public void onRefreshComplete() {
        stopRefreshing();
    }

    public boolean isRefreshing() {
        return refreshing;
    }
}
