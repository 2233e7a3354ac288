package com.dormevio.zhiyue.android.view.badge;

import com.dormevio.zhiyue.android.api.model.meta.AppCounts;
import com.dormevio.zhiyue.android.model.meta.clip.ClipMeta;

import java.util.Map;

/**
 * What a badge counts. Broadcasts carry the ordinal, so new types go at the end.
 */
public enum BadgeType {
	notification, menu_home, clip_item, clip_new, select_more_item, group_more_item, contrib_lable,
	user_center_msg, user_center_message, user_center_comment, user_center_orders, user_center_shops,
	vip_center_more, vip_center_services, vip_center_grabs, view_me_ico, view_me_last, view_me_count,
	new_friends;

	/**
	 * The badge of a clip entry of the given column type; null for types without one.
	 */
	public static BadgeType fromColumnType(ClipMeta.ColumnType type) {
		if (type == null)
			return null;
		switch (type) {
			case article:
			case privated:
				return null;
			case contrib:
				return contrib_lable;
			case usercenter:
				return user_center_msg;
			case chatting:
				return user_center_message;
			default:
				return clip_item;
		}
	}

	/**
	 * The count the server reported for this badge (tag: the clip id of clip badges, null for
	 * all clips).
	 */
	public int countIn(AppCounts counts, String tag) {
		if (counts == null)
			return 0;
		switch (this) {
			case menu_home:
				// what MenuView2.toMenuType counts on the menu button
				return clip_item.countIn(counts, null) + contrib_lable.countIn(counts, null) + new_friends.countIn(counts, null)
						+ user_center_message.countIn(counts, null) + user_center_comment.countIn(counts, null)
						+ user_center_msg.countIn(counts, null);
			case clip_item:
				return countOf(counts.getClips(), tag);
			case clip_new:
				return countOf(counts.getCtimeClips(), tag);
			case contrib_lable:
				return counts.getContrib() != null ? counts.getContrib().getContribCount() : 0;
			case view_me_ico:
				return counts.getUserExt() != null && counts.getUserExt().getViewMeIcons() != null
						&& !counts.getUserExt().getViewMeIcons().isEmpty() ? 1 : 0;
			case view_me_last:
				return counts.getViewMeLast();
			case new_friends:
				return counts.getNewFriends();
			default:
				break;
		}
		if (counts.getUser() == null)
			return 0;
		switch (this) {
			case user_center_msg:
				return counts.getUser().getMsg();
			case user_center_message:
				return counts.getUser().getMessages();
			case user_center_comment:
				return counts.getUser().getComments();
			case user_center_orders:
				return counts.getUser().getOrders();
			case user_center_shops:
				return counts.getUser().getShops();
			default:
				return 0;
		}
	}

	static int countOf(Map<String, Integer> map, String tag) {
		if (map == null)
			return 0;
		if (tag != null)
			return map.get(tag) != null ? map.get(tag) : 0;
		int sum = 0;
		for (Integer n : map.values())
			sum += n != null ? n : 0;
		return sum;
	}
}
