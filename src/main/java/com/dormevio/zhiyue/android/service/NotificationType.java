package com.dormevio.zhiyue.android.service;

/**
 * The notice types a notification opens a member page for (VipCenterPage).
 */
public enum NotificationType {
    SYSTEM_MESSAGE, SYSTEM_COMMENT_REPLY, COUPON;

    /**
     * type is a NoticeType ordinal; null for a notice type with no page here.
     */
    public static NotificationType fromType(int type) {
        NoticeType[] notices = NoticeType.values();
        if (type < 0 || type >= notices.length)
            return null;
        for (NotificationType t : values()) {
            if (t.name().equals(notices[type].name()))
                return t;
        }
        return null;
    }
}
