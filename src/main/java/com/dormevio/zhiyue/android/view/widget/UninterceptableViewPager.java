/*
 * ViewPager that first offers each touch event to an optional dispatch listener, which can consume
 * it outright. Otherwise it asks requestEventView, or its own parent when none is set, not to
 * intercept until the gesture ends. It also fans page-change events out to any number of listeners
 * through the single slot of setOnPageChangeListener, filled when the first listener is added.
 */
package com.dormevio.zhiyue.android.view.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Pager inside a scrolling list: while a finger is on it, the list (requestEventView) may not take
 * the touch away. Every touch is also shown to the dispatch listener first.
 */
public class UninterceptableViewPager extends ViewPager {

    public interface OnDispatchEventListener {
        boolean dispatchTouchEvent(MotionEvent event);
    }

    /**
     * When set and it returns true for an event, the pager itself never sees that event.
     */
    private OnDispatchEventListener dispatchListener;
    private final List<OnPageChangeListener> pageListeners = new ArrayList<OnPageChangeListener>();
    /**
     * Target of the no-intercept request; null means the direct parent is used.
     */
    ViewGroup requestEventView;

    public UninterceptableViewPager(Context context) {
        super(context);
    }

    public UninterceptableViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnDispatchEvent(OnDispatchEventListener listener) {
        this.dispatchListener = listener;
    }

    public void setRequestEventView(ViewGroup view) {
        this.requestEventView = view;
    }

    public void addOnPageChangeListener(OnPageChangeListener listener) {
        // The fan-out listener is installed once, on the first add; later adds only grow the list
        // that it walks on each event.
        if (pageListeners.isEmpty()) {
            setOnPageChangeListener(new OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float offset, int offsetPixels) {
                    for (OnPageChangeListener l : pageListeners) {
                        l.onPageScrolled(position, offset, offsetPixels);
                    }
                }

                @Override
                public void onPageSelected(int position) {
                    for (OnPageChangeListener l : pageListeners) {
                        l.onPageSelected(position);
                    }
                }

                @Override
                public void onPageScrollStateChanged(int state) {
                    for (OnPageChangeListener l : pageListeners) {
                        l.onPageScrollStateChanged(state);
                    }
                }
            });
        }
        pageListeners.add(listener);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (dispatchListener != null && dispatchListener.dispatchTouchEvent(ev)) {
            return true;
        }
        int action = ev.getAction();
        ViewGroup parent = requestEventView != null ? requestEventView : (ViewGroup) getParent();
        if (parent != null) {
            // Down, move and pointer events set the flag, so the outer view cannot take the swipe
            // away; only up and cancel clear it and give touches back.
            parent.requestDisallowInterceptTouchEvent(action != MotionEvent.ACTION_UP
                    && action != MotionEvent.ACTION_CANCEL);
        }
        return super.dispatchTouchEvent(ev);
    }
}
