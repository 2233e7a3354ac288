// Stand-in for SlidingMenu: a menu view behind the activity content. showMenu() slides the
// content right by the menu width, showContent() slides it back, toggle() switches; a
// horizontal swipe does the same as the touch mode allows (0 none, 1 anywhere, 2 from the left
// edge), except over views added with bx() (addIgnoredView).
package com.slidingmenu.lib;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

public class SlidingMenu extends FrameLayout {

    public static final int LEFT = 0;
    public static final int TOUCHMODE_FULLSCREEN = 1;
    public static final int SLIDING_WINDOW = 0;
    public static final int SLIDING_CONTENT = 1;

    public interface OnOpenListener {
        void onOpen();
    }

    public interface OnOpenedListener {
        void onOpened();
    }

    final FrameLayout behind;
    final FrameLayout above;
    final List<View> ignoredViews = new ArrayList<>();
    final int touchSlop;
    int mode = LEFT;
    int touchMode = TOUCHMODE_FULLSCREEN;
    int behindWidth;
    int behindOffset;
    int shadowWidth;
    Drawable shadow;
    float fadeDegree;
    boolean menuShowing;
    OnOpenListener openListener;
    OnOpenedListener openedListener;
    float downX, downY;
    boolean dragging;

    public SlidingMenu(Context context) {
        super(context);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        behind = new FrameLayout(context);
        behind.setVisibility(View.INVISIBLE);
        above = new FrameLayout(context);
        addView(behind, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(above, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        setWillNotDraw(false);
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setTouchModeAbove(int touchMode) {
        this.touchMode = touchMode;
    }

    public void setShadowWidthRes(int resId) {
        shadowWidth = getResources().getDimensionPixelSize(resId);
    }

    public void setShadowDrawable(int resId) {
        shadow = getResources().getDrawable(resId, null);
    }

    public void setBehindOffsetRes(int resId) {
        behindOffset = getResources().getDimensionPixelSize(resId);
        behindWidth = 0;
    }

    public void setBehindWidthRes(int resId) {
        behindWidth = getResources().getDimensionPixelSize(resId);
    }

    public void setFadeDegree(float degree) {
        fadeDegree = degree;
    }

    public void setMenu(int layoutRes) {
        setMenu(LayoutInflater.from(getContext()).inflate(layoutRes, behind, false));
    }

    public void setMenu(View menu) {
        behind.removeAllViews();
        behind.addView(menu);
    }

    public void setOnOpenListener(OnOpenListener listener) {
        openListener = listener;
    }

    public void setOnOpenedListener(OnOpenedListener listener) {
        openedListener = listener;
    }

    /** Moves the activity's content (or whole window) into this menu and puts the menu in its place. */
    public void attachToActivity(Activity activity, int slideStyle) {
        ViewGroup parent = slideStyle == SLIDING_WINDOW
                ? (ViewGroup) activity.getWindow().getDecorView()
                : (ViewGroup) activity.findViewById(android.R.id.content);
        List<View> children = new ArrayList<>();
        for (int i = 0; i < parent.getChildCount(); i++)
            children.add(parent.getChildAt(i));
        parent.removeAllViews();
        for (View child : children)
            above.addView(child);
        parent.addView(this, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** addIgnoredView: swipes starting over this view don't move the menu. */
    public void bx(View view) {
        if (view != null && !ignoredViews.contains(view))
            ignoredViews.add(view);
    }

    /** removeIgnoredView. */
    public void by(View view) {
        ignoredViews.remove(view);
    }

    /** isMenuShowing. */
    public boolean aiu() {
        return menuShowing;
    }

    public void toggle() {
        if (menuShowing)
            showContent();
        else
            showMenu();
    }

    /**
     * Here the content jumps straight to the open position and onOpened fires right after onOpen,
     * whereas the library animates the slide and calls onOpened only once the slide ends.
     */
    public void showMenu() {
        boolean opening = !menuShowing;
        if (opening && openListener != null)
            openListener.onOpen();
        menuShowing = true;
        behind.setVisibility(View.VISIBLE);
        slideTo(menuWidth());
        if (opening && openedListener != null)
            openedListener.onOpened();
    }

    /**
     * The content snaps back at once here rather than with the library's animated slide.
     */
    public void showContent() {
        menuShowing = false;
        slideTo(0);
        behind.setVisibility(View.INVISIBLE);
    }

    int menuWidth() {
        return behindWidth > 0 ? behindWidth : Math.max(0, getWidth() - behindOffset);
    }

    void slideTo(float x) {
        above.setTranslationX(mode == LEFT ? x : -x);
        int width = menuWidth();
        behind.setAlpha(width == 0 ? 1f : 1f - fadeDegree * (1f - Math.abs(x) / width));
        invalidate();
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        int width = menuWidth();
        if (mode == LEFT)
            behind.layout(0, 0, width, b - t);
        else
            behind.layout(r - l - width, 0, r - l, b - t);
        if (menuShowing)
            slideTo(width);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (shadow != null && shadowWidth > 0 && above.getTranslationX() != 0) {
            int edge = (int) (above.getLeft() + above.getTranslationX());
            if (mode == LEFT)
                shadow.setBounds(edge - shadowWidth, 0, edge, getHeight());
            else
                shadow.setBounds(edge + getWidth(), 0, edge + getWidth() + shadowWidth, getHeight());
            shadow.draw(canvas);
        }
    }

    boolean overIgnored(MotionEvent ev) {
        Rect rect = new Rect();
        int[] loc = new int[2];
        for (View v : ignoredViews) {
            if (!v.isShown())
                continue;
            v.getLocationOnScreen(loc);
            rect.set(loc[0], loc[1], loc[0] + v.getWidth(), loc[1] + v.getHeight());
            if (rect.contains((int) ev.getRawX(), (int) ev.getRawY()))
                return true;
        }
        return false;
    }

    boolean canStartDrag(MotionEvent ev) {
        if (menuShowing)
            return true;
        if (touchMode == TOUCHMODE_FULLSCREEN)
            return !overIgnored(ev);
        // In this stub touch mode 2 starts a drag only within the edge tenth of the width and 0
        // never starts one, whereas in the library 2 is TOUCHMODE_NONE (no swipe) and 0 is the
        // margin mode.
        if (touchMode == 2)
            return (mode == LEFT ? ev.getX() : getWidth() - ev.getX()) < getWidth() / 10f && !overIgnored(ev);
        return false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                dragging = false;
                // a tap on the content beside an open menu closes it
                return menuShowing && (mode == LEFT ? downX > menuWidth() : downX < getWidth() - menuWidth());
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getX() - downX;
                if (Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(ev.getY() - downY) && canStartDrag(ev))
                    dragging = true;
                return dragging;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        float dx = ev.getX() - downX;
        if (mode != LEFT)
            dx = -dx;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                return true;
            case MotionEvent.ACTION_MOVE:
                if (dragging) {
                    behind.setVisibility(View.VISIBLE);
                    float base = menuShowing ? menuWidth() : 0;
                    slideTo(Math.max(0, Math.min(menuWidth(), base + dx)));
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                float x = Math.abs(above.getTranslationX());
                if (!dragging || x < menuWidth() / 2f)
                    showContent();
                else
                    showMenu();
                dragging = false;
                return true;
        }
        return super.onTouchEvent(ev);
    }
}
