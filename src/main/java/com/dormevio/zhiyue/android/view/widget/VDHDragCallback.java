/*
 * Drives VDHLayout's ViewDragHelper as a horizontal-only slide: any child can be captured, its
 * left edge is clamped between minLeft and maxLeft and recorded in currentLeft, and its top is
 * pinned at 0. On release the child settles back to originPoint.x or out just past maxLeft, and
 * shown and the drag listener are updated to match.
 */
package com.dormevio.zhiyue.android.view.widget;

import android.support.v4.widget.ViewDragHelper;
import android.view.View;

import com.dormevio.zhiyue.android.utils.Logger;

class VDHDragCallback extends ViewDragHelper.Callback {
    final VDHLayout layout;

    VDHDragCallback(VDHLayout list) {
        this.layout = list;
    }

    public boolean tryCaptureView(View child, int pointerId) {
        return true;
    }

    public int clampViewPositionHorizontal(View child, int left, int dx) {
        int newLeft = Math.min(Math.max(left, this.layout.minLeft), this.layout.maxLeft);
        // Saved so onViewReleased can decide from the last clamped position.
        this.layout.currentLeft = newLeft;
        return newLeft;
    }

    public int clampViewPositionVertical(View child, int top, int dy) {
        return 0;
    }

    public void onViewReleased(View releasedChild, float xvel, float yvel) {
        Logger.d("VDHLayout", "xvel = " + xvel + ";yvel = " + yvel);
        // released in the first half of the range snaps back, otherwise slides out
        if (this.layout.currentLeft < (this.layout.maxLeft - this.layout.minLeft) / 2) {
            this.layout.mDragger.settleCapturedViewAt(this.layout.originPoint.x, 0);
            this.layout.shown = true;
            if (this.layout.dragListener != null) {
                this.layout.dragListener.onShown();
            }
        } else {
            // One pixel past maxLeft, beyond the range the drag clamp allows.
            this.layout.mDragger.settleCapturedViewAt(this.layout.maxLeft + 1, 0);
            this.layout.shown = false;
            if (this.layout.dragListener != null) {
                this.layout.dragListener.onHidden();
            }
        }
        // Redraws after starting the settle, which advances over later frames.
        this.layout.invalidate();
    }

    /**
     * Example: a 1080-wide layout with a 900-wide child gives a range of 180; a positive range
     * marks the child as horizontally draggable.
     */
    public int getViewHorizontalDragRange(View child) {
        return this.layout.getMeasuredWidth() - child.getMeasuredWidth();
    }
}
