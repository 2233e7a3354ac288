/*
 * Keeps one NotificationItem per push type and task id. createItem replaces an entry and counts
 * how many pushes it now stands for, findItem reads the current entry, and clear forgets them all.
 * These three methods are synchronized on the store, so a lookup and a replace never interleave.
 * categoryOf is separate from the map and maps a notice type to the category the user can switch
 * off.
 */
package com.dormevio.zhiyue.android.service;

import com.dormevio.zhiyue.android.model.meta.push.PushVO;

import java.util.HashMap;
import java.util.Map;

/**
 * 通知栏上的推送通知: pushes of one type from one sender (task id) share one notification, which
 * a newer push replaces.
 */
class NotificationStore {

    /**
     * Keyed by keyOf and touched only inside the synchronized methods.
     */
    private final Map<String, NotificationItem> items = new HashMap<String, NotificationItem>();

    /**
     * Chat types go to NEW_MESSAGE. Contributions, sign-in and ban notices count as system
     * messages, and shop and group-product notices as orders. ARTICLE and any type not listed fall
     * to ARTICLE. A null type throws, because a switch on an enum dereferences it.
     */
    static NotificationItem.NoticeCategory categoryOf(NoticeType type) {
        switch (type) {
            case CHATTING:
            case GROUP_CHATTING_MESSAGE:
                return NotificationItem.NoticeCategory.NEW_MESSAGE;
            case SYSTEM_COMMENT_REPLY:
                return NotificationItem.NoticeCategory.COMMENT_REPLY;
            case SYSTEM_MESSAGE:
            case CONTRIB:
            case SIGN_IN_NOTICE:
            case BAN:
                return NotificationItem.NoticeCategory.SYSTEM_MESSAGE;
            case COUPON:
                return NotificationItem.NoticeCategory.COUPON;
            case ORDER:
            case SHOPER:
            case GROUP_PRODUCT_NOTICE:
                return NotificationItem.NoticeCategory.ORDER;
            default:
                return NotificationItem.NoticeCategory.ARTICLE;
        }
    }

    /**
     * Example: type 6 with task id 42 gives the key "6_42", so pushes of another type from that
     * task get their own entry.
     */
    private static String keyOf(PushVO pushVO) {
        return pushVO.getType() + "_" + pushVO.getTaskid();
    }

    synchronized void clear() {
        items.clear();
    }

    synchronized NotificationItem findItem(PushVO pushVO) {
        return items.get(keyOf(pushVO));
    }

    /**
     * The item for the push's notification: one push more than the one it replaces, with the
     * newest text.
     */
    synchronized NotificationItem createItem(PushVO pushVO, int pushCount) {
        String key = keyOf(pushVO);
        NotificationItem old = items.get(key);
        // Example: a third push under one key finds the old count 2 and stores count 3. The id is
        // the pushCount passed in, not the old item's id.
        NotificationItem item = new NotificationItem(pushVO.getMsg(),
                old == null ? 1 : old.getRepeatCount() + 1, pushCount);
        items.put(key, item);
        return item;
    }
}
