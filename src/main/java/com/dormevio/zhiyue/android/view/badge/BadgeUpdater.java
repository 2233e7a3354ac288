package com.dormevio.zhiyue.android.view.badge;

import android.content.Context;
import android.content.Intent;

import com.dormevio.zhiyue.android.ZhiyueApplication;
import com.dormevio.zhiyue.android.api.model.meta.AppCounts;
import com.dormevio.zhiyue.android.api.model.meta.MyFeedback;
import com.dormevio.zhiyue.android.model.ZhiyueModel;
import com.dormevio.zhiyue.android.model.meta.clip.ClipMeta;
import com.dormevio.zhiyue.android.model.meta.clip.ClipMetaList;
import com.dormevio.zhiyue.android.model.meta.personal.UserMessageCount;
import com.dormevio.zhiyue.android.utils.StringUtils;
import com.dormevio.zhiyue.android.utils.im.RongCloudEvent;

import io.rong.imlib.model.Conversation;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class BadgeUpdater {

	public static void resetAllBadges(Context context) {
		dispatchBadgeWithoutTag(context, BadgeAction.RESET_ALL,
				0, null, false);
	}

	/**
	 * Refresh more menu badge AND clip entry badge
	 */
	public static void refreshClipBadge(Context context, String clipId) {
		ZhiyueApplication app = (ZhiyueApplication) context
				.getApplicationContext();
		ZhiyueModel model = app.getModel();
		// The modified check guards the whole refresh, so calling this again after clearing does
		// nothing.
		if (model.getAppCountsManager().isClipModified(clipId)) {
			// 频道在更多页通知
			ArrayList<ClipMeta> selectClips = model.getSelectMoreClips();
			// There is no break, so a clip listed twice is decremented twice.
			for (ClipMeta c : selectClips) {
				if (StringUtils.equals(c.getId(), clipId)) {
					sendBadgeBroadcast(context, BadgeAction.INCREASE,
							-1, BadgeType.select_more_item,
							clipId, true);
				}
			}

			ArrayList<ClipMeta> groupClips = model.getGroupMoreClips();
			for (ClipMeta c : groupClips) {
				if (StringUtils.equals(c.getId(), clipId)) {
					sendBadgeBroadcast(context, BadgeAction.INCREASE,
							-1, BadgeType.group_more_item,
							clipId, true);
				}
			}

			// 更多页通知
			sendBadgeBroadcast(context, BadgeAction.INCREASE,
					-1, BadgeType.clip_item, clipId, true);
			// The modified flag is cleared only after the decrements, so a later refresh finds it
			// unset and does not subtract again.
			model.getAppCountsManager().clearModifiedClip(model.getUserId(),
					clipId);
		}
	}

	public static void refreshCtimeClipBadge(Context context, String fatherId) {
		ZhiyueApplication app = (ZhiyueApplication) context
				.getApplicationContext();
		ZhiyueModel model = app.getModel();
		// Same rule as refreshClipBadge: decrement once, then clear so a repeat call sends
		// nothing.
		if (model.getAppCountsManager().isCtimeClipModified(fatherId)) {
			sendBadgeBroadcast(context, BadgeAction.INCREASE,
					-1, BadgeType.clip_new, fatherId, true);
			model.getAppCountsManager().clearCModifiedClip(model.getUserId(),
					fatherId);
		}

	}

	public static void clearContribBadge(Context context) {
		ZhiyueApplication app = (ZhiyueApplication) context
				.getApplicationContext();
		// With no vip activity or no counts there is nothing to clear, and the stored counts are
		// left as they are.
		AppCounts appCounts = app.getVipActivity() == null ? null : app.getVipActivity().getAppCounts();
		if (appCounts != null) {
			MyFeedback myFeedback = appCounts.getContrib();
			if (myFeedback != null) {
				if (myFeedback.getContribCount() > 0) {
					// A negative INCREASE of the whole stored count brings this badge back to
					// zero.
					dispatchBadgeWithoutTag(context, BadgeAction.INCREASE,
							-myFeedback.getContribCount(),
							BadgeType.contrib_lable, true);
					ZhiyueModel model = app.getModel();
					model.getAppCountsManager().removeContriLabel(
							model.getUserId());
				}

			}
		}
	}
	
	public static void refreshVipGrabsBadge(Context context, String clipId) {
		ZhiyueApplication app = (ZhiyueApplication) context
				.getApplicationContext();
		ZhiyueModel model = app.getModel();
		AppCounts appCounts = app.getVipActivity() == null ? null : app
				.getVipActivity().getAppCounts();
		if (appCounts != null) {
			if (model.getAppCountsManager().isClipModified(clipId)) {
				sendBadgeBroadcast(context, BadgeAction.INCREASE,
						-1, BadgeType.vip_center_grabs,
						clipId, true);
				model.getAppCountsManager().clearModifiedClip(
						model.getUserId(), clipId);
			}
		}
	}

	public static void clearUserMsgBadge(Context context) {
		ZhiyueApplication app = (ZhiyueApplication) context
				.getApplicationContext();

		AppCounts appCounts = app.getVipActivity() == null ? null : app
				.getVipActivity().getAppCounts();
		if (appCounts != null) {
			UserMessageCount user = appCounts.getUser();
			if (user != null) {
				// Only a positive message count is cleared, and the stored value is removed after
				// the broadcast.
				if (user.getMsg() > 0) {
					dispatchBadgeWithoutTag(context, BadgeAction.INCREASE,
							-user.getMsg(), BadgeType.user_center_msg, true);
					ZhiyueModel model = app.getModel();
					model.getAppCountsManager().removeUserCenterMsg(
							model.getUserId());
				}
			}
		}
	}

	public static void setUserShopsBadge(Context context, int count) {
		ZhiyueApplication app = (ZhiyueApplication) context
				.getApplicationContext();
		AppCounts appCounts = app.getVipActivity() == null ? null : app
				.getVipActivity().getAppCounts();
		if (appCounts != null) {
			UserMessageCount user = appCounts.getUser();
			if (user != null) {
				int oldShops = user.getShops();
				// Sends only the change. For example, old 2 and new 5 give +3, and equal counts
				// send nothing.
				int diff = count - oldShops;

				if (diff != 0) {

					dispatchBadgeWithoutTag(context, BadgeAction.INCREASE,
							diff, BadgeType.user_center_shops, true);

					// 从无到有,更多图标通知增加一个
					if (oldShops <= 0) {
						updateVipMoreBadge(context, 1, true);
						// 从有到无,更多图标通知减少一个
					} else if (count <= 0) {
						updateVipMoreBadge(context, -1, true);
					}

					ZhiyueModel model = app.getModel();
					model.getAppCountsManager().setUserCenterShops(count,
							model.getUserId());
				}
			}
		}
	}

	public static void setUserOrdersBadge(Context context, int count) {
		ZhiyueApplication app = (ZhiyueApplication) context
				.getApplicationContext();

		AppCounts appCounts = app.getVipActivity() == null ? null : app
				.getVipActivity().getAppCounts();

		if (appCounts != null) {
			UserMessageCount user = appCounts.getUser();
			if (user != null) {
				int oldCount = user.getOrders();
				int diff = count - oldCount;

				// No broadcast or store when the count did not change.
				if (diff != 0) {
					dispatchBadgeWithoutTag(context, BadgeAction.INCREASE,
							diff, BadgeType.user_center_orders, true);

					ZhiyueModel model = app.getModel();
					model.getAppCountsManager().setUserCenterOrders(count,
							model.getUserId());
				}
			}
		}
	}

	public static void applyOrderCountBadge(Context context, int count,
			BadgeType type, String key) {
		// Reads the counts through the application singleton rather than the given context.
		AppCounts appCounts = ZhiyueApplication.getInstance().getVipActivity() == null ? null : ZhiyueApplication
				.getInstance().getVipActivity().getAppCounts();

		if (appCounts != null) {
			Map<String, String> orders = appCounts.getOrder();
			if (orders != null) {
				String order = orders.get(key);

				// An empty or missing entry counts as 0.
				int oldCount = StringUtils.isEmpty(order) ? 0 : Integer.parseInt(order);

				// badge is increased by the difference to the stored order count
				count = count - oldCount;
				dispatchBadgeWithAction(context, count, type, true,
						BadgeAction.INCREASE);
			}
		}
	}

	public static void applyUserMessageCount(Context context,
			UserMessageCount counts, boolean auto) {
		dispatchUserMessageCounts(context, BadgeAction.INCREASE, counts, auto);
	}

	public static void dispatchBadgeWithAction(Context context, int value,
			BadgeType type, boolean auto, BadgeAction action) {
		dispatchBadgeWithoutTag(context, action, value, type, auto);
	}

	public static void dispatchUserMessageCounts(Context context,
			BadgeAction action, UserMessageCount counts, boolean auto) {
		if (counts != null) {
			// Only positive counts are sent, so zero or negative fields never change the badges.
			if (counts.getComments() > 0) {
				dispatchBadgeWithoutTag(context, action, counts.getComments(),
						BadgeType.user_center_comment, auto);
			}
			if (counts.getMessages() > 0) {
				dispatchBadgeWithoutTag(context, action, counts.getMessages(),
						BadgeType.user_center_message, auto);
			}
			if (counts.getMsg() > 0) {
				dispatchBadgeWithoutTag(context, action, counts.getMsg(),
						BadgeType.user_center_msg, auto);
			}
		}
	}

	public static void updateUserShopsBadge(Context context, int shops,
			boolean auto) {
		// Adds only; zero or negative counts send nothing.
		if (shops > 0) {
			dispatchBadgeWithoutTag(context, BadgeAction.INCREASE, shops,
					BadgeType.user_center_shops, auto);
		}
	}

	public static void updateVipMoreBadge(Context context, int count,
			boolean auto) {
		sendBadgeBroadcast(context, BadgeAction.INCREASE, count,
				BadgeType.vip_center_more, "1034", auto);
	}

	public static void updateVipServicesBadge(Context context, int more,
			boolean auto) {
		if (more > 0) {
			dispatchBadgeWithoutTag(context, BadgeAction.INCREASE, more,
					BadgeType.vip_center_services, auto);
		}
	}

	public static void updateUserOrdersBadge(Context context, int orders,
			boolean auto) {
		if (orders > 0) {
			dispatchBadgeWithoutTag(context, BadgeAction.INCREASE, orders,
					BadgeType.user_center_orders, auto);
		}
	}

	public static void updateVipGrabsBadge(Context context, int grabs,
			boolean auto) {
		sendBadgeBroadcast(context, BadgeAction.INCREASE, grabs,
				BadgeType.vip_center_grabs, "1033", auto);
	}

	public static void updateContribLabelBadge(Context context, int labels,
			boolean auto) {
		if (labels > 0) {
			dispatchBadgeWithoutTag(context, BadgeAction.INCREASE, labels,
					BadgeType.contrib_lable, auto);
		}
	}

	public static void dispatchBadgeWithoutTag(Context context,
			BadgeAction action, int value, BadgeType type, boolean auto) {
		sendBadgeBroadcast(context, action, value, type, null, auto);
	}

	/**
	 * Sends one badge change as a broadcast whose action ends in the app id, so only receivers
	 * registered for this app id get it. Action and type go as enum ordinals, so sender and reader
	 * must share the same enum order. Type and tag are left out when null or empty.
	 */
	public static void sendBadgeBroadcast(Context context, BadgeAction action,
			int value, BadgeType type, String tag, boolean auto) {
		ZhiyueApplication app = (ZhiyueApplication) context.getApplicationContext();
		Intent intent = new Intent("badgeViewAction" + app.getAppId());
		intent.putExtra("key_action", action.ordinal());
		intent.putExtra("key_value", value);
		if (type != null) {
			intent.putExtra("key_type", type.ordinal());
		}
		if (StringUtils.isNotEmpty(tag)) {
			intent.putExtra("key_tag", tag);
		}
		context.sendBroadcast(intent);

		// send app itself badge
		BadgeType appBadge = app.getMenuView().toMenuType(type);
		if (appBadge != null) {
			if (auto && type == BadgeType.clip_new) {
				sendBadgeBroadcast(context, action, value, appBadge, tag, auto); 
			} else if (auto || appBadge == BadgeType.menu_home) {
				dispatchBadgeWithoutTag(context, action, value, appBadge, auto);
			}
		}
	}

	public static BadgeAction getBadgeAction(Intent intent) {
		int tmpaction = intent.getIntExtra("key_action", -1);
		// A missing extra defaults to -1. Any ordinal outside the enum returns null instead of
		// throwing.
		return tmpaction < 0 || tmpaction >= BadgeAction.values().length ? null
				: BadgeAction.values()[tmpaction];
	}

	public static String getBadgeTag(Intent intent) {
		return intent.getStringExtra("key_tag");
	}

	public static int getBadgeValue(Intent intent) {
		// A missing value reads as 0.
		return intent.getIntExtra("key_value", 0);
	}

	public static BadgeType getBadgeType(Intent intent) {
		int tmptype = intent.getIntExtra("key_type", -1);
		return tmptype < 0 || tmptype >= BadgeType.values().length ? null
				: BadgeType.values()[tmptype];
	}

	public static void applyClip(Context context, ClipMeta c, boolean auto) {
		ClipMeta.ColumnType columnType = c.getColumnType();
		if (columnType == null) {
			return;
		}
		// These column types never get a clip badge.
		switch (columnType) {
		case article:
		case privated:
		case contrib:
		case usercenter:
		case chatting:
			break;
		default:
			// 检查订阅频道提示
			ZhiyueModel model = ((ZhiyueApplication) context
					.getApplicationContext()).getModel();
			BadgeType type = BadgeType.fromColumnType(c.getColumnType());

			// Group chat clips are counted asynchronously through the chat callback and skip the
			// isClipModified check.
			if (ClipMeta.SubType.CHATTING_GROUP == ClipMeta.toSubType(c
					.getSub())) {
				// 群频道
				Conversation.ConversationType conversationType = Conversation.ConversationType.GROUP;
				RongCloudEvent rongCloudEvent = RongCloudEvent.getInstance();
				rongCloudEvent.getChattingClipCount(conversationType,
						c.getItemId(), new ChattingCountCallback(context, type,
								c));
			} else {
				if (model.getAppCountsManager().isClipModified(c.getId())) {
					if (type != null) {
						// Java assertions only run when enabled, so normal builds do not check
						// this.
						assert (type == BadgeType.clip_item);
						// 更多页和应用图标同时显示
						sendBadgeBroadcast(context, BadgeAction.INCREASE,
								1, type, c.getId(), auto);
					}
				}
			}
		}
	}

	public static void updateGrabsForClip(Context context, String fatherId,
			boolean auto) {
		ZhiyueModel model = ((ZhiyueApplication) context
				.getApplicationContext()).getModel();
		// Adds one grab badge per modified clip. The caller must avoid calling it twice for the
		// same clip.
		if (model.getAppCountsManager().isClipModified(fatherId)) {
			sendBadgeBroadcast(context, BadgeAction.INCREASE, 1,
					BadgeType.vip_center_grabs, fatherId, auto);
		}
	}

	public static void applyCtimeClipBadges(Context context,
			List<ClipMeta> list, boolean auto) {
		if (list != null) {
			ZhiyueModel model = ((ZhiyueApplication) context
					.getApplicationContext()).getModel();
			for (ClipMeta c : list) {
				// Each modified clip adds 1 with its id as tag, so receivers can tell clips apart.
				if (model.getAppCountsManager().isCtimeClipModified(c.getId())) {
					sendBadgeBroadcast(context, BadgeAction.INCREASE, 1,
							BadgeType.clip_new, c.getId(), auto);
				}
			}
		}
	}

	public static void applyClipBadges(Context context,
			ClipMetaList clipMetaList, boolean auto) {
		if (clipMetaList != null) {

			// Main, more and fixed clips each go through applyClip, so a clip found in more than
			// one list adds more than once.
			for (ClipMeta c : clipMetaList) {
				applyClip(context, c, auto);
			}
			ArrayList<ClipMeta> clipsMore = clipMetaList.getMoreClip();
			if (clipsMore != null) {
				for (ClipMeta c : clipsMore) {
					applyClip(context, c, auto);
				}
			}
			List<ClipMeta> fixClip = clipMetaList.getFixClip();
			if (fixClip != null) {
				for (ClipMeta c : fixClip) {
					applyClip(context, c, auto);
				}
			}
		}
	}

	public static void applyStreetClipBadges(Context context,
			ZhiyueModel model, boolean auto) {
		List<ClipMeta> streets1 = model.getOrderManagers().getStreetManager()
				.getStreetClips("1");
		List<ClipMeta> streets2 = model.getOrderManagers().getStreetManager()
				.getStreetClips("6");
		ClipMetaList clipMetaList = model.getAppClips();
		if (streets1 != null && streets1.size() > 0) {
			for (ClipMeta clip : streets1) {
				// Street clips already in the app clip list are skipped. Otherwise applyClipBadges
				// and this method would both count them.
				if (clipMetaList.getClip(clip.getId()) == null) {
					BadgeUpdater.applyClip(context, clip, auto);
				}
			}
		}
		if (streets2 != null && streets2.size() > 0) {
			for (ClipMeta clip : streets2) {
				if (clipMetaList.getClip(clip.getId()) == null) {
					BadgeUpdater.applyClip(context, clip, auto);
				}
			}
		}
	}

	public static void applySelectAndGroupMoreBadges(Context context,
			ZhiyueModel model, boolean auto) {
		ArrayList<ClipMeta> list = model.getSelectMoreClips();
		if (list != null) {
			for (ClipMeta c : list) {
				// Select and group lists are checked separately, so a clip in both adds to both
				// badges.
				if (model.getAppCountsManager().isClipModified(c.getId())) {
					sendBadgeBroadcast(context, BadgeAction.INCREASE, 1,
							BadgeType.select_more_item, c.getId(), auto);
				}
			}
		}
		list = model.getGroupMoreClips();
		if (list != null) {
			for (ClipMeta c : list) {
				if (model.getAppCountsManager().isClipModified(c.getId())) {
					sendBadgeBroadcast(context, BadgeAction.INCREASE, 1,
							BadgeType.group_more_item, c.getId(), auto);
				}
			}
		}
	}


	public static void clearViewMeLastBadge(Context context) {
		ZhiyueModel model = ((ZhiyueApplication) context
				.getApplicationContext()).getModel();
		if (model.getAppCountsManager().isViewMeLastChanged()) {
			dispatchBadgeWithoutTag(context, BadgeAction.INCREASE, -1,
					BadgeType.view_me_last, true);
		}
		// The flag is cleared even when no badge was shown.
		model.getAppCountsManager().clearViewMeLastChanged();
	}

	public static void refreshViewMeLastBadge(Context context) {
		ZhiyueModel model = ((ZhiyueApplication) context
				.getApplicationContext()).getModel();
		if (model.getAppCountsManager().isViewMeLastChanged()) {
			dispatchBadgeWithoutTag(context, BadgeAction.INCREASE, 1,
					BadgeType.view_me_last, true);
		}
	}

	public static void clearViewMeIcoBadge(Context context) {
		ZhiyueModel model = ((ZhiyueApplication) context
				.getApplicationContext()).getModel();
		if (model.getAppCountsManager().isViewMeIcoChanged()) {
			dispatchBadgeWithoutTag(context, BadgeAction.INCREASE, 1,
					BadgeType.view_me_ico, false);
		}
		model.getAppCountsManager().clearViewMeIcoChanged();
	}

	public static void setViewMeCountBadge(Context context, int count) {
		// SET replaces the count instead of adding to it.
		dispatchBadgeWithoutTag(context, BadgeAction.SET, count,
				BadgeType.view_me_count, false);
	}

	/**
	 * 清除新好友通知
	 */
	public static void clearNewFriendsBadge(Context context) {
		ZhiyueModel model = ZhiyueApplication.getInstance().getModel();
		if (model.getAppCountsManager().hasNewFriends()) {
			dispatchBadgeWithoutTag(context, BadgeAction.INCREASE, -1,
					BadgeType.new_friends, true);
		}
		// Cleared whether or not a decrement was sent.
		model.getAppCountsManager().clearNewFriends();
	}

	public static void refreshNewFriendsBadge(Context context) {
		ZhiyueModel model = ZhiyueApplication.getInstance().getModel();
		if (model.getAppCountsManager().hasNewFriends()) {
			dispatchBadgeWithoutTag(context, BadgeAction.INCREASE, 1,
					BadgeType.new_friends, true);
		}
	}
}
