/*
 * Pull-to-refresh handler that reloads the comment list through its owner and then notifies the
 * optional listener.
 */
package com.dormevio.zhiyue.android.view.activity.article.comment2;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * 下拉刷新：重新载入评论，并告诉宿主
 */
class ListRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {
    final CommentListAdapter2 owner;
    final CommentListAdapter2.CommentListListener listener;

    ListRefreshListener(CommentListAdapter2 owner, CommentListAdapter2.CommentListListener listener) {
        this.owner = owner;
        this.listener = listener;
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        // The reload is requested before the listener is notified; a null listener only skips the
        // notification.
        owner.reload();
        if (listener != null) {
            listener.onRefresh();
        }
    }
}
