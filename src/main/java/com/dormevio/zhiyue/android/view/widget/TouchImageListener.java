/*
 * Every event goes first to the scale detector, then to the gesture detector, then to
 * single-finger handling here. A down records the start and last points and enters drag mode;
 * moves in drag mode shift the image matrix by a delta adjusted against view and scaled image
 * size, then keep it in bounds; an up near the start point becomes a click. After every event the
 * matrix is reapplied and the view redrawn, and the event is consumed.
 */
package com.dormevio.zhiyue.android.view.widget;

import android.graphics.PointF;
import android.view.MotionEvent;
import android.view.View;

/**
 * Drags the image with one finger and feeds both gesture detectors.
 */
class TouchImageListener implements View.OnTouchListener {
    final TouchImageView imageView;

    TouchImageListener(TouchImageView iv) {
        this.imageView = iv;
    }

    public boolean onTouch(View v, MotionEvent event) {
        this.imageView.scaleDetector.onTouchEvent(event);
        // Taken before the gesture detector runs; coordinates are relative to the view.
        PointF curr = new PointF(event.getX(), event.getY());
        this.imageView.gestureDetector.onTouchEvent(event);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                this.imageView.lastPoint.set(curr);
                this.imageView.startPoint.set(this.imageView.lastPoint);
                // Mode 1 enables the drag branch on ACTION_MOVE. Up and pointer up reset it to 0.
                this.imageView.mode = 1;
                break;
            case MotionEvent.ACTION_UP:
                this.imageView.mode = 0;
                // Example: press at (100,100) and release at (102,101) give diffs 2 and 1, both
                // under 3, so a click fires; release at (104,100) does not.
                int xDiff = (int) Math.abs(curr.x - this.imageView.startPoint.x);
                int yDiff = (int) Math.abs(curr.y - this.imageView.startPoint.y);
                // a release close to the press point counts as a click
                if (xDiff < 3 && yDiff < 3) {
                    this.imageView.performClick();
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (this.imageView.mode == 1) {
                    float deltaX = curr.x - this.imageView.lastPoint.x;
                    float deltaY = curr.y - this.imageView.lastPoint.y;
                    // Each axis is adjusted separately, using the image size times the current
                    // scale against the view size.
                    float fixTransX = this.imageView.adjustDragDelta(deltaX, this.imageView.viewWidth, this.imageView.imageWidth * this.imageView.scale);
                    float fixTransY = this.imageView.adjustDragDelta(deltaY, this.imageView.viewHeight, this.imageView.imageHeight * this.imageView.scale);
                    this.imageView.imageMatrix.postTranslate(fixTransX, fixTransY);
                    this.imageView.keepImageInBounds();
                    // lastPoint follows each step so the next delta is relative to this event, not
                    // the press point.
                    this.imageView.lastPoint.set(curr.x, curr.y);
                    break;
                }
                break;
            // Lifting a second finger ends drag mode, so the remaining finger does not drag until
            // a new down.
            case MotionEvent.ACTION_POINTER_UP:
                this.imageView.mode = 0;
                break;
        }
        this.imageView.setImageMatrix(this.imageView.imageMatrix);
        this.imageView.invalidate();
        // Returning true consumes the event so the rest of the gesture keeps coming here.
        return true;
    }
}
