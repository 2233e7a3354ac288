package com.dormevio.zhiyue.android.service;

/**
 * 推送消息类型: a push's type code (PushVO.type) names one of these.
 */
public enum NoticeType {
    ARTICLE(1), CHATTING(2), SYSTEM_MESSAGE(3), SYSTEM_COMMENT_REPLY(4), CONTRIB(5), COUPON(6),
    ORDER(7), SHOPER(8), BAN(9), GROUP_CHATTING_MESSAGE(10), SIGN_IN_NOTICE(11), GROUP_PRODUCT_NOTICE(12);

    final int type;

    NoticeType(int type) {
        this.type = type;
    }

    /**
     * null for a code no type has.
     */
    public static NoticeType fromType(int type) {
        for (NoticeType t : values()) {
            if (t.type == type)
                return t;
        }
        return null;
    }
}
