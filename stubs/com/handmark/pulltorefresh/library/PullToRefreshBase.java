// Stand-in for the pull-to-refresh base view: a header above the refreshable view. Pulling down
// while the view is at its top past the threshold, or setRefreshing(), shows the refreshing
// header and calls the refresh listener; onRefreshComplete() hides the header again.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

import com.handmark.pulltorefresh.library.internal.LoadingLayout;

public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    public interface OnRefreshListener<V extends View> {
        void onRefresh(PullToRefreshBase<V> refreshView);
    }

    /** The same listener under its shrunk name. */
    public interface e<V extends View> extends OnRefreshListener<V> {
    }

    /** Told when a pull starts and when it ends. */
    public interface OnPullEventListener<V extends View> {
        void onPullEvent(PullToRefreshBase<V> refreshView, boolean pulling);
    }

    OnPullEventListener<T> pullEventListener;

    public void setOnPullEventListener(OnPullEventListener<T> listener) {
        pullEventListener = listener;
    }

    final T refreshableView;
    final LoadingLayout header;
    final int touchSlop;
    final int threshold;
    OnRefreshListener<T> refreshListener;
    boolean refreshing;
    boolean beingPulled;
    float downY;

    public PullToRefreshBase(Context context) {
        this(context, null);
    }

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        threshold = (int) (60 * getResources().getDisplayMetrics().density);
        header = new LoadingLayout(context);
        header.setVisibility(View.GONE);
        addView(header, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        refreshableView = createRefreshableView(context, attrs);
        addView(refreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    /** True when the refreshable view shows its very top, so a pull may start. */
    protected abstract boolean isReadyForPull();

    public final T getRefreshableView() {
        return refreshableView;
    }

    public void setOnRefreshListener(OnRefreshListener<T> listener) {
        refreshListener = listener;
    }

    public final boolean isRefreshing() {
        return refreshing;
    }

    public void setRefreshing() {
        if (refreshing)
            return;
        refreshing = true;
        header.refreshing();
        header.setVisibility(View.VISIBLE);
        if (refreshListener != null)
            refreshListener.onRefresh(this);
    }

    public void onRefreshComplete() {
        refreshing = false;
        header.setVisibility(View.GONE);
    }

    public LoadingLayout getHeaderLoadingLayout() {
        return header;
    }

    public LoadingLayout getLoadingLayout() {
        return header;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (refreshing || refreshListener == null)
            return false;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                beingPulled = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (ev.getY() - downY > touchSlop && isReadyForPull()) {
                    beingPulled = true;
                    if (pullEventListener != null)
                        pullEventListener.onPullEvent(this, true);
                }
                break;
        }
        return beingPulled;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!beingPulled)
            return super.onTouchEvent(ev);
        float pulled = ev.getY() - downY;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                header.setVisibility(View.VISIBLE);
                if (pulled > threshold)
                    header.releaseToRefresh();
                else
                    header.pullToRefresh();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                beingPulled = false;
                if (pullEventListener != null)
                    pullEventListener.onPullEvent(this, false);
                if (pulled > threshold && ev.getActionMasked() == MotionEvent.ACTION_UP)
                    setRefreshing();
                else
                    header.setVisibility(View.GONE);
                return true;
        }
        return true;
    }
}
