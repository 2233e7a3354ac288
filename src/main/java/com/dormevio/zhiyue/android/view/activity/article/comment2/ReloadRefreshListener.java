/*
 * Pull-to-refresh handler that reloads the list through its owner, unless a next-page load is
 * running.
 */
package com.dormevio.zhiyue.android.view.activity.article.comment2;

import android.widget.ListView;

import com.dormevio.zhiyue.android.view.commen.LoadMoreListView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * 下拉刷新：正在载入下一页时只结束下拉，否则重新载入并告诉宿主
 */
class ReloadRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {
    final CommentListAdapter2 owner;
    final LoadMoreListView listView;
    final CommentListAdapter2.CommentListListener listener;

    ReloadRefreshListener(CommentListAdapter2 owner, LoadMoreListView listView,
                          CommentListAdapter2.CommentListListener listener) {
        this.owner = owner;
        this.listView = listView;
        this.listener = listener;
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        // While loading more, only the pull indicator is ended. No reload starts on top of the
        // page load, and the listener is not notified.
        if (listView.isLoadingMore()) {
            listView.onRefreshComplete();
            return;
        }
        // Otherwise the order matches ListRefreshListener: reload first, then the optional
        // listener.
        owner.reload();
        if (listener != null) {
            listener.onRefresh();
        }
    }
}
