/*
 * Draggable image view that follows one finger and, on release, snaps to the nearer horizontal
 * screen edge while being kept between topDistance from the top and bottomDistance from the bottom
 * of the screen. Unlike DragGifImageView, every layout call here reaches the superclass, so a
 * later layout pass by the parent places the view wherever the parent computes. The layout
 * override also records the first bounds it receives and, until the first touch, keeps refreshing
 * them as the first position.
 */
package com.dormevio.zhiyue.android.view.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.widget.ImageView;
import android.widget.Scroller;

import com.dormevio.zhiyue.android.utils.DimenUtil;

public class DragView extends ImageView {
    /**
     * True until the first layout call or the first ACTION_MOVE, whichever comes first; the first
     * layout call stores its bounds as the initial position.
     */
    boolean layoutPending = true;
    /**
     * Cleared on the first ACTION_DOWN; until then each layout call overwrites both the initial
     * and first bounds.
     */
    boolean isFirst = true;

    int initialLeft;
    int initialTop;
    int initialRight;
    int initialBottom;

    //是第一次加载的时候图片的位置
    int firstLeft;
    int firstTop;
    int firstRight;
    int firstBottom;

    float density;
    //屏幕宽度
    int screenWidth;
    //屏幕高度
    int screenHeight;
    //屏幕中心X坐标
    int screenCenterX;
    //屏幕中心Y坐标
    int screenCenterY;

    int viewHeight;
    int viewWidth;

    //保存每次拖动的坐标
    private int touchStartX;
    /**
     * Grab point inside the view, in view-local coordinates, set on ACTION_DOWN and kept for the
     * whole drag.
     */
    private int touchStartY;

    Scroller scroller;

    int topDistance;
    int bottomDistance;

    public DragView(Context context) {
        super(context);
        initMetrics(context);
    }

    /**
     * Every constructor sets the screen metrics and edge distances.
     */
    public DragView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initMetrics(context);
    }

    public DragView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initMetrics(context);
    }

    private void initMetrics(Context context) {
        DisplayMetrics dm = getResources().getDisplayMetrics();
        density = dm.density;
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;
        screenCenterX = screenWidth / 2;
        screenCenterY = screenHeight / 2;
        viewHeight = getHeight();
        viewWidth = getWidth();

        scroller = new Scroller(context);

        topDistance = DimenUtil.dp2px(context, 44.0F);
        // Default bottom margin is 70 dp, against 44 dp at the top; setDistanceDp, setDistancePx
        // and setBottomDistance replace these values.
        bottomDistance = DimenUtil.dp2px(context, 70.0F);
    }

    public void setImage(Drawable drawable) {
        this.setImageDrawable(drawable);
    }

    public void setDistanceDp(Context context, int ysTop, int ysBottom) {
        topDistance = DimenUtil.dp2px(context, ysTop);
        bottomDistance = DimenUtil.dp2px(context, ysBottom);
    }

    /**
     * Takes pixel values as they are; the context argument is not read.
     */
    public void setDistancePx(Context context, int ysTop, int ysBottom) {
        topDistance = ysTop;
        bottomDistance = ysBottom;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        final int x = (int) event.getX();
        final int y = (int) event.getY();

        final int rawX = (int) event.getRawX();
        final int rawY = (int) event.getRawY();

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                if (isFirst) {
                    isFirst = false;
                }
                touchStartX = x;
                touchStartY = y;
                // Returning true here without calling the superclass claims the gesture; MOVE and
                // UP fall through to the superclass at the end of the method.
                return true;
            }
            case MotionEvent.ACTION_UP: {
                final int top = getTop();
                final int bottom = getBottom();
                final int left = getLeft();
                final int right = getRight();
                final int x1 = (int) getX();
                final int y1 = (int) getY();

                // Releases left of the center column move the view to x 0 with its width kept;
                // right of it, the view's right edge is set to screenWidth.
                if (rawX < screenCenterX) {
                    if (bottom > screenHeight - bottomDistance) {

                        layout(0,
                                screenHeight - ((bottom - top) + bottomDistance),
                                right - left,
                                screenHeight - bottomDistance);

                    } else if (top < topDistance) {
                        // Example: topDistance 132 and a view 150 px tall with top 40 and its
                        // bottom well above the lower band: 40 < 132, so it is placed at top 132
                        // and bottom 150 + 132 = 282.
                        layout(0,
                                topDistance,
                                right - left,
                                (bottom - top) + topDistance);

                    } else {

                        // Inside the band only the horizontal position changes; the top is read
                        // again and the bottom kept.
                        layout(0,
                                getTop(),
                                right - left,
                                bottom);
                    }

                } else if (screenCenterX < rawX) {
                    if (bottom > screenHeight - bottomDistance) {

                        layout(screenWidth - (right - left),
                                screenHeight - ((bottom - top) + bottomDistance),
                                screenWidth,
                                screenHeight - bottomDistance);

                    } else if (top < topDistance) {
                        layout(screenWidth - (right - left),
                                topDistance,
                                screenWidth,
                                (bottom - top) + topDistance);

                    } else {

                        layout(screenWidth - (right - left),
                                getTop(),
                                screenWidth,
                                bottom);

                    }

                } else if (screenCenterX == rawX) {
                    // A release exactly on the center column snaps right, and its last branch
                    // keeps the view's top.
                    if (bottom > screenHeight - bottomDistance) {

                        layout(screenWidth - (right - left),
                                screenHeight - ((bottom - top) + bottomDistance),
                                screenWidth,
                                screenHeight - bottomDistance);

                    } else if (top < topDistance) {
                        layout(screenWidth - (right - left),
                                topDistance,
                                screenWidth,
                                (bottom - top) + topDistance);

                    } else {
                        layout(screenWidth - (right - left),
                                getTop(),
                                screenWidth,
                                bottom);

                    }
                }

                break;
            }
            case MotionEvent.ACTION_MOVE: {
                // A move before any layout call would otherwise let the next layout overwrite the
                // initial bounds with a dragged position.
                layoutPending = false;
                int dx = x - touchStartX;
                int dy = y - touchStartY;

                // The event coordinates are relative to the already moved view, so dx and dy are
                // the finger motion since the last event.
                layout(getLeft() + dx, getTop() + dy, getRight() + dx, getBottom() + dy);
                break;
            }
        }
        return super.onTouchEvent(event);
    }

    @Override
    public void layout(int l, int t, int r, int b) {
        // Applied unconditionally, so both drags and snaps take effect through this single path.
        super.layout(l, t, r, b);
        if (layoutPending) {
            this.initialLeft = l;
            this.initialTop = t;
            this.initialRight = r;
            this.initialBottom = b;
            layoutPending = false;
        }

        if (isFirst) {
            this.initialLeft = this.firstLeft = l;
            this.initialTop = this.firstTop = t;
            this.initialRight = this.firstRight = r;
            this.initialBottom = this.firstBottom = b;
        }
    }


    /**
     * Sets the bottom margin in pixels for the next release snap.
     */
    public void setBottomDistance(int bottomDistance) {
        this.bottomDistance = bottomDistance;
    }
}
