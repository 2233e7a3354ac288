/*
 * A pull-to-refresh on the feed calls the block's refreshList with true.
 */
package com.dormevio.zhiyue.android.view.activity.article.topic;

/**
 * 下拉刷新话题页：头部与列表都重新载入
 */
class RefreshCallback {
    final TopicMainBlock owner;

    RefreshCallback(TopicMainBlock owner) {
        this.owner = owner;
    }

    void onRefresh() {
        owner.refreshList(true);
    }
}
