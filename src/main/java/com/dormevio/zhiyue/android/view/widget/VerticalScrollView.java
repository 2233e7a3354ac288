/*
 * Passes every scroll change of this ScrollView, with itself as the source, to one optional
 * listener.
 */
package com.dormevio.zhiyue.android.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * Scroll view that reports its scroll changes to a listener.
 */
public class VerticalScrollView extends ScrollView {

    public interface OnScrollListener {
        void onScrollChanged(VerticalScrollView scrollView, int x, int y, int oldx, int oldy);
    }

    /**
     * Only one listener is kept; a later set replaces it, and null stops the reports.
     */
    private OnScrollListener scrollListener;

    public VerticalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnScrollListener(OnScrollListener listener) {
        this.scrollListener = listener;
    }

    @Override
    protected void onScrollChanged(int x, int y, int oldx, int oldy) {
        // super runs first, so the view's own scroll handling is done before the listener hears
        // the new and old offsets.
        super.onScrollChanged(x, y, oldx, oldy);
        if (scrollListener != null) {
            scrollListener.onScrollChanged(this, x, y, oldx, oldy);
        }
    }
}
