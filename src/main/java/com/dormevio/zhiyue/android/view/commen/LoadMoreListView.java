/*
 * A pull-to-refresh list whose footer row follows a small state machine (IDLE, MORE, LOADING,
 * NO_MORE, NO_DATA) held in state. Callers drive it. setMore registers the page loader and arms
 * MORE. Reaching the last row or tapping the footer calls loadMore, which switches to LOADING
 * before it runs the loader. The caller then finishes with onLoadComplete, setMore, setNoMoreData
 * or setNoData. An inner scroll listener detects the end of the list and forwards every event to
 * the listener given through setOnScrollListener.
 */
package com.dormevio.zhiyue.android.view.commen;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.dormevio.zhiyue.android.R;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

/**
 * Pull-to-refresh list with a footer telling the load state: more to load (loaded when the end is
 * reached or the footer tapped), loading, no more, or no data at all (the empty block).
 */
public class LoadMoreListView extends PullToRefreshListView {

    /**
     * A marker type for scroll listeners; it adds no methods to AbsListView.OnScrollListener.
     */
    public interface LoadMoreScrollListener extends AbsListView.OnScrollListener {
    }

    /** The block shown when the list has no data. */
    public static class EmptyLayout {
        public final View emptyView;
        final TextView textView;
        final ImageView imageView;

        EmptyLayout(View footer) {
            emptyView = footer.findViewById(R.id.empty);
            textView = (TextView) footer.findViewById(R.id.empty_text);
            imageView = (ImageView) footer.findViewById(R.id.empty_image);
        }
    }

    /**
     * These are the footer states kept in state. Only loadMore acts on MORE, and onLoadComplete
     * changes no state except LOADING.
     */
    static final int IDLE = 0, MORE = 1, LOADING = 2, NO_MORE = 3, NO_DATA = 4;

    public final EmptyLayout emptyLayout;
    final View footer;
    final TextView footerText;
    int state = IDLE;
    boolean pullEnabled = true;
    String noMoreText;
    View.OnClickListener moreListener;
    /**
     * Holds the caller's scroll listener apart from the inner one, which has to stay installed.
     * When it is null, scroll events are used only to detect the end of the list.
     */
    AbsListView.OnScrollListener scrollListener;

    public LoadMoreListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        footer = View.inflate(context, R.layout.widget_list_footer, null);
        footerText = (TextView) footer.findViewById(R.id.text);
        emptyLayout = new EmptyLayout(footer);
        // The footer is added as not selectable, so taps reach it only through its own click
        // listener below.
        getRefreshableView().addFooterView(footer, null, false);
        footer.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                loadMore();
            }
        });
        // Calls super directly, because the override below only stores the caller's listener and
        // would not install this one.
        super.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (scrollListener != null) {
                    scrollListener.onScrollStateChanged(view, scrollState);
                }
            }

            @Override
            public void onScroll(AbsListView view, int first, int visible, int total) {
                // Fires whenever the last row is on screen. For example, first 10 with visible 5
                // and total 15 gives 15 >= 15. Repeated scroll events do no harm, because loadMore
                // leaves MORE at once.
                if (total > 0 && first + visible >= total) {
                    loadMore();
                }
                if (scrollListener != null) {
                    scrollListener.onScroll(view, first, visible, total);
                }
            }
        });
        // Applies the IDLE look, so the footer text, the progress view and the empty block all
        // start hidden.
        setIdle();
    }

    @Override
    public void setOnScrollListener(AbsListView.OnScrollListener listener) {
        this.scrollListener = listener;
    }

    /**
     * Does nothing unless the state is MORE and a loader is set. LOADING is set before the loader
     * runs, so later scroll events find LOADING, and a state the loader sets at once is not
     * overwritten. The loader receives the footer view as its click argument.
     */
    final void loadMore() {
        if (state == MORE && moreListener != null) {
            setLoadingData();
            moreListener.onClick(footer);
        }
    }

    /**
     * The footer text shows except in IDLE and NO_DATA, and a non-null text overrides the resource
     * string, which is how setNoMoreText takes effect. The progress view shows only in LOADING and
     * the empty block, which sits inside the footer, only in NO_DATA.
     */
    private void show(int newState, int textRes, String text) {
        state = newState;
        footerText.setVisibility(newState == IDLE || newState == NO_DATA ? View.GONE : View.VISIBLE);
        footerText.setText(text != null ? text : getResources().getString(textRes));
        footer.findViewById(R.id.progress).setVisibility(newState == LOADING ? View.VISIBLE : View.GONE);
        emptyLayout.emptyView.setVisibility(newState == NO_DATA ? View.VISIBLE : View.GONE);
    }

    private void setIdle() {
        show(IDLE, R.string.widgets_list_more, null);
    }

    /** The next page is loaded by the listener when the end of the list is reached. */
    public void setMore(View.OnClickListener listener) {
        moreListener = listener;
        show(MORE, R.string.widgets_list_more, null);
    }

    public void setLoadingData() {
        show(LOADING, R.string.widgets_list_loading, null);
    }

    public void setNoMoreData() {
        show(NO_MORE, R.string.widgets_list_no_more, noMoreText);
    }

    public void setNoData() {
        show(NO_DATA, R.string.widgets_list_no_more, null);
    }

    public void setNoMoreText(String text) {
        noMoreText = text;
    }

    public void setNoDataText(String text) {
        emptyLayout.textView.setText(text);
    }

    public void setNoDataImageVisible(boolean visible) {
        emptyLayout.imageView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public boolean isLoading() {
        return state == LOADING;
    }

    public boolean isLoadingMore() {
        return state == LOADING;
    }

    public boolean canLoadMore() {
        return state == MORE;
    }

    public void stopRefresh() {
        onRefreshComplete();
    }

    public void finishRefresh() {
        onRefreshComplete();
    }

    /** Ends a refresh and a running load. */
    public void onLoadComplete() {
        // Only LOADING falls back to IDLE; NO_MORE and NO_DATA stay as they are. Loading more
        // resumes only after setMore is called again.
        onRefreshComplete();
        if (state == LOADING) {
            setIdle();
        }
    }

    public void setSelection(int position) {
        getRefreshableView().setSelection(position);
    }

    public ListView getInnerView() {
        return getRefreshableView();
    }

    public void setPullToRefreshEnabled(boolean enabled) {
        pullEnabled = enabled;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // With pull disabled the touch is never intercepted, so the gesture goes to the list and
        // no pull starts.
        return pullEnabled && super.onInterceptTouchEvent(ev);
    }
}
