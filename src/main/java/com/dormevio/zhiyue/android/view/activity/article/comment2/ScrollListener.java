/*
 * Tracks scrolling of the comment list. The keyboard is hidden when a finger drag starts, and
 * every scroll callback stores the list's current scroll offsets in the owner.
 */
package com.dormevio.zhiyue.android.view.activity.article.comment2;

import android.app.Activity;
import android.widget.AbsListView;

import com.dormevio.zhiyue.android.utils.InputUtils;
import com.dormevio.zhiyue.android.view.commen.LoadMoreListView;

/**
 * 滚动时收起软键盘，并记下位置供 restore 回到原处
 */
class ScrollListener implements AbsListView.OnScrollListener {
    final CommentListAdapter2 owner;
    final Activity activity;
    final LoadMoreListView listView;

    ScrollListener(CommentListAdapter2 owner, Activity activity, LoadMoreListView listView) {
        this.owner = owner;
        this.activity = activity;
        this.listView = listView;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Only a finger drag hides the keyboard; fling and idle states leave it alone.
        if (scrollState == SCROLL_STATE_TOUCH_SCROLL) {
            InputUtils.hideSoftInput(view, activity, true);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // These are the view's pixel scroll offsets, not the first visible item index.
        owner.scrollX = listView.getScrollX();
        owner.scrollY = listView.getScrollY();
    }
}
