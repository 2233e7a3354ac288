/*
 * Runs getRecentPhotos on a background thread and posts the result to the block's handler as
 * message 1, sending null when it throws a RuntimeException.
 */
package com.dormevio.zhiyue.android.view.activity.article.topic;

/**
 * 在后台找最近拍的照片，结果交给 handler（消息 1）
 */
class RecentPhotoThread extends Thread {
    final TopicMainBlock owner;

    RecentPhotoThread(TopicMainBlock owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        Object photos;
        try {
            photos = owner.getRecentPhotos();
        } catch (RuntimeException e) {
            photos = null;
        }
        owner.handler.obtainMessage(1, photos).sendToTarget();
    }
}
