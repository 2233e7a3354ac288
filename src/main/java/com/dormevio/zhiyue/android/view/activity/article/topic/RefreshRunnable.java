/*
 * Resets the block's cursor to "0" before calling loadMoreList(true); the cursor must be reset
 * before the load reads it so the first page is fetched.
 */
package com.dormevio.zhiyue.android.view.activity.article.topic;

/**
 * 从第一页起重新载入话题列表
 */
class RefreshRunnable implements Runnable {
    final TopicMainBlock owner;
    final boolean topProgress;

    RefreshRunnable(TopicMainBlock owner, boolean topProgress) {
        this.owner = owner;
        this.topProgress = topProgress;
    }

    @Override
    public void run() {
        owner.lastCursor = "0";
        owner.loadMoreList(true);
    }
}
