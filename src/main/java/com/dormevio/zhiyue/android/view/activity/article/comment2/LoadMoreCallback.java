/*
 * Forwards any click on its view to the owning CommentListAdapter2's refresh, which does the
 * actual loading.
 */
package com.dormevio.zhiyue.android.view.activity.article.comment2;

import android.view.View;

/**
 * 列表到底或点了 footer：载入下一页
 */
class LoadMoreCallback implements View.OnClickListener {
    final CommentListAdapter2 owner;

    LoadMoreCallback(CommentListAdapter2 owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        // The clicked view is ignored, so every view sharing this listener triggers the same
        // refresh.
        owner.refresh();
    }
}
