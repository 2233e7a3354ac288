/*
 * Each run posts message 2 to the block's handler only while the block is resumed, so a hidden
 * page skips the refresh.
 */
package com.dormevio.zhiyue.android.view.activity.article.topic;

/**
 * 每 30 秒（在调度线程上）：页面可见时刷新新消息提示
 */
class TopicRefreshTask implements Runnable {
    final TopicMainBlock owner;

    TopicRefreshTask(TopicMainBlock owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        if (owner.resumed) {
            owner.handler.sendEmptyMessage(2);
        }
    }
}
