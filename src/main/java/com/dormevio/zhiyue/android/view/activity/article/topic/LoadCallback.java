/*
 * Reaching the end of the list asks the block for the next page, passing false where a refresh
 * passes true.
 */
package com.dormevio.zhiyue.android.view.activity.article.topic;

/**
 * 话题列表到底：载入下一页
 */
class LoadCallback {
    final TopicMainBlock owner;

    LoadCallback(TopicMainBlock owner) {
        this.owner = owner;
    }

    void onLoadMore() {
        owner.loadMoreList(false);
    }
}
