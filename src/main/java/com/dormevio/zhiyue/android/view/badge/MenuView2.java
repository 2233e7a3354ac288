package com.dormevio.zhiyue.android.view.badge;

/**
 * The menu's view of the item badges: a change of an item badge also moves the menu badge
 * returned here (a clip's new posts mark its entry, unread items mark the home menu button).
 */
public class MenuView2 {

	public BadgeType toMenuType(BadgeType type) {
		if (type == null)
			return null;
		switch (type) {
			case clip_new:
				return BadgeType.clip_item;
			case clip_item:
			case select_more_item:
			case group_more_item:
			case contrib_lable:
			case user_center_msg:
			case user_center_message:
			case user_center_comment:
			case new_friends:
				return BadgeType.menu_home;
			default:
				return null;
		}
	}
}
