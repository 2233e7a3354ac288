/*
 * Hosts a ViewDragHelper with a VDHDragCallback that drags the first child sideways. Touches go to
 * the helper for interception and processing, and computeScroll keeps redrawing while it settles.
 * onLayout records the knob's laid-out left and its right-most position, and setChecked moves the
 * knob to one end and tells the switch listener which side it is on.
 */
package com.dormevio.zhiyue.android.view.widget;

import android.content.Context;
import android.graphics.Point;
import android.support.v4.widget.ViewDragHelper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Sale / gift switch: its first child is a knob that slides between the left edge (shown, sale)
 * and the right edge (hidden, gift); released past the middle it settles on the nearer side.
 */
public class VDHLayout extends FrameLayout {

    public interface OnSwitchListener {
        void switchToSale();

        void switchToFree();
    }

    interface OnDragListener {
        void onShown();

        void onHidden();
    }

    final ViewDragHelper mDragger;
    final Point originPoint = new Point();
    int minLeft;
    /**
     * Layout width minus knob width, so the knob's right edge meets the layout's; for example, a
     * 200-wide layout with a 60-wide knob gives 140.
     */
    int maxLeft;
    int currentLeft;
    /**
     * True places the knob at originPoint.x, false at maxLeft.
     */
    boolean shown = true;
    /**
     * Null until setOnSwitchListener is called; until then setChecked moves the knob but reports
     * nothing.
     */
    OnDragListener dragListener;

    public VDHLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mDragger = ViewDragHelper.create(this, 1.0f, new VDHDragCallback(this));
    }

    public void setOnSwitchListener(final OnSwitchListener listener) {
        dragListener = new OnDragListener() {
            @Override
            public void onShown() {
                listener.switchToSale();
            }

            @Override
            public void onHidden() {
                listener.switchToFree();
            }
        };
    }

    /**
     * Reports the side on every call, even when it did not change.
     */
    public void setChecked(boolean checked) {
        shown = checked;
        placeKnob();
        if (dragListener != null) {
            if (checked) {
                dragListener.onShown();
            } else {
                dragListener.onHidden();
            }
        }
    }

    private void placeKnob() {
        // Before the first layout the width is 0 and nothing moves; onLayout calls this again once
        // sizes are known.
        if (getChildCount() > 0 && getWidth() > 0) {
            View knob = getChildAt(0);
            currentLeft = shown ? originPoint.x : maxLeft;
            // offsetLeftAndRight shifts by a delta, so the knob's current left is subtracted to
            // land it exactly on currentLeft.
            knob.offsetLeftAndRight(currentLeft - knob.getLeft());
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (getChildCount() > 0) {
            View knob = getChildAt(0);
            // Read after super.onLayout has just put the knob back at its laid-out spot, so
            // originPoint is that spot; placeKnob then moves it to the side given by shown.
            originPoint.set(knob.getLeft(), knob.getTop());
            minLeft = originPoint.x;
            maxLeft = getWidth() - knob.getWidth();
            placeKnob();
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return mDragger.shouldInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        mDragger.processTouchEvent(event);
        // Always true, so the rest of the gesture keeps coming here for the helper.
        return true;
    }

    @Override
    public void computeScroll() {
        // continueSettling(true) advances the settle one step, and invalidating asks for another
        // frame until it returns false.
        if (mDragger.continueSettling(true)) {
            invalidate();
        }
    }
}
