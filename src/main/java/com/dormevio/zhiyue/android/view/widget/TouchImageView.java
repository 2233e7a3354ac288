package com.dormevio.zhiyue.android.view.widget;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.ViewConfiguration;
import android.widget.ImageView;

/**
 * Image that fits the view, pinches between 1x and 3x, double-taps between 1x and 2x and pans
 * (TouchImageListener) only where the zoomed image overflows the view. A tap clicks once no
 * second tap follows.
 */
public class TouchImageView extends ImageView {

    static final float MIN_SCALE = 1f;
    static final float MAX_SCALE = 3f;

    final Matrix imageMatrix = new Matrix();
    final PointF lastPoint = new PointF();
    final PointF startPoint = new PointF();
    final ScaleGestureDetector scaleDetector;
    final GestureDetector gestureDetector;
    /** 0 none, 1 drag */
    int mode = 0;
    float scale = 1f;
    float viewWidth;
    float viewHeight;
    /** fitted size of the image at scale 1 */
    float imageWidth;
    float imageHeight;
    boolean doubleTapped;
    final Runnable click = new Runnable() {
        @Override
        public void run() {
            TouchImageView.super.performClick();
        }
    };

    public TouchImageView(Context context) {
        this(context, null);
    }

    public TouchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);
        setScaleType(ScaleType.MATRIX);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                zoomBy(detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                return true;
            }
        });
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDoubleTap(MotionEvent e) {
                removeCallbacks(click);
                doubleTapped = true;
                zoomBy((scale > MIN_SCALE ? MIN_SCALE : 2f) / scale, e.getX(), e.getY());
                return true;
            }
        });
        setOnTouchListener(new TouchImageListener(this));
    }

    /**
     * The click waits out the double-tap time; the release of a double tap is no click.
     */
    @Override
    public boolean performClick() {
        removeCallbacks(click);
        if (!doubleTapped) {
            postDelayed(click, ViewConfiguration.getDoubleTapTimeout());
        }
        doubleTapped = false;
        return true;
    }

    final void zoomBy(float factor, float focusX, float focusY) {
        float target = Math.max(MIN_SCALE, Math.min(MAX_SCALE, scale * factor));
        factor = target / scale;
        scale = target;
        imageMatrix.postScale(factor, factor, focusX, focusY);
        keepImageInBounds();
        setImageMatrix(imageMatrix);
    }

    /**
     * A drag moves the image only along an axis where it is larger than the view.
     */
    final float adjustDragDelta(float delta, float viewSize, float contentSize) {
        return contentSize <= viewSize ? 0 : delta;
    }

    /**
     * Centers the image along an axis where it is smaller than the view, otherwise keeps its edges
     * outside the view.
     */
    final void keepImageInBounds() {
        float[] m = new float[9];
        imageMatrix.getValues(m);
        float dx = fix(m[Matrix.MTRANS_X], viewWidth, imageWidth * scale);
        float dy = fix(m[Matrix.MTRANS_Y], viewHeight, imageHeight * scale);
        if (dx != 0 || dy != 0) {
            imageMatrix.postTranslate(dx, dy);
        }
    }

    /**
     * A zoomed image that still has content beyond an edge takes the drag, so a pager around it
     * does not turn the page.
     */
    @Override
    public boolean canScrollHorizontally(int direction) {
        float[] m = new float[9];
        imageMatrix.getValues(m);
        float x = m[Matrix.MTRANS_X];
        return imageWidth * scale > viewWidth && (direction < 0 ? x < -0.5f : x + imageWidth * scale > viewWidth + 0.5f);
    }

    private static float fix(float trans, float viewSize, float contentSize) {
        if (contentSize <= viewSize) {
            return (viewSize - contentSize) / 2 - trans;
        }
        if (trans > 0) {
            return -trans;
        }
        return trans < viewSize - contentSize ? viewSize - contentSize - trans : 0;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        viewWidth = MeasureSpec.getSize(widthMeasureSpec);
        viewHeight = MeasureSpec.getSize(heightMeasureSpec);
        Drawable d = getDrawable();
        if (d == null || d.getIntrinsicWidth() <= 0 || d.getIntrinsicHeight() <= 0) {
            return;
        }
        float fit = Math.min(viewWidth / d.getIntrinsicWidth(), viewHeight / d.getIntrinsicHeight());
        imageWidth = d.getIntrinsicWidth() * fit;
        imageHeight = d.getIntrinsicHeight() * fit;
        scale = 1f;
        imageMatrix.setScale(fit, fit);
        keepImageInBounds();
        setImageMatrix(imageMatrix);
    }
}
