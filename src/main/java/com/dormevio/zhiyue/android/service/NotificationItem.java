package com.dormevio.zhiyue.android.service;

/**
 * One notification shown for pushes: the newest text, how many pushes it stands for and its id
 * (the push count it was posted with).
 */
class NotificationItem {

    /**
     * The notification's tag; user settings switch categories on and off.
     */
    enum NoticeCategory {
        NEW_MESSAGE, SYSTEM_MESSAGE, COMMENT_REPLY, ARTICLE, COUPON, ORDER
    }

    final String text;
    final int repeatCount;
    final int notificationId;

    NotificationItem(String text, int repeatCount, int notificationId) {
        this.text = text;
        this.repeatCount = repeatCount;
        this.notificationId = notificationId;
    }

    public String getText() {
        return text;
    }

    public int getRepeatCount() {
        return repeatCount;
    }

    public int getNotificationId() {
        return notificationId;
    }
}
