/*
 * Static helpers for entering chats from elsewhere in the app. They cover opening the chat list
 * activity, starting RongCloud private or group conversations, and sending admins through an
 * asynchronous task before a private chat opens. The target id travels in intents as a long token
 * issued by ZhiyueBundle, and getTargetIdExtra turns it back into the id. saveState and
 * restoreState pair through the "META" key as JSON. When no saved state exists, restoreState falls
 * back to the intent extras written by startChattingActivity.
 */
package com.dormevio.zhiyue.android.view.activity.chatting;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.dormevio.zhiyue.android.ZhiyueApplication;
import com.dormevio.zhiyue.android.api.client.exception.ApiException;
import com.dormevio.zhiyue.android.api.client.exception.ApiJsonException;
import com.dormevio.zhiyue.android.model.ZhiyueBundle;
import com.dormevio.zhiyue.android.utils.StringUtils;
import com.dormevio.zhiyue.android.utils.ToastUtils;
import com.dormevio.zhiyue.android.utils.im.RongCloudWrapper;
import com.dormevio.zhiyue.android.utils.json.JsonConfig;
import com.dormevio.zhiyue.android.utils.json.JsonDecoder;
import com.dormevio.zhiyue.android.utils.json.JsonEncoder;
import com.dormevio.zhiyue.android.view.navigation.action.NavigationHandler;

import io.rong.imlib.model.Conversation;

/**
 * 聊天室的工具类
 */
public class ChattingUtils {

	/**
	 * 处理聊天入口函数
	 * 
	 * @param context
	 *            上下文
	 * @param type
	 *            1表示打开聊天室, 2表示提示必须登录, 其他不做操作
	 */
	public static void handleChatAccess(final Context context, int type, NavigationHandler navigationHandler) {
		// Any type other than 1 or 2 does nothing. Type 1 opens the chatting group with a null
		// argument.
		if (type == 1) {
			navigationHandler.openChattingGroup(null);
		} else if (type == 2) {
			ToastUtils.show(context, "必须登录才允许进入");
		}
	}

	public static void startChattingActivity(Context context, String title, String targetId, boolean isGroup) {
		// 打开聊天窗口
		Intent to = new Intent(context, ChattingListRongCloudActivity.class);
		to.putExtra("title", title);
		// The target id and group flag are added only for a non-blank id. The intent carries only
		// the long token returned by ZhiyueBundle, not the id string itself.
		if (StringUtils.isNotBlank(targetId)) {
			long token = ZhiyueBundle.getInstance().put(targetId);
			to.putExtra("targetId", token);
			to.putExtra("isGroup", isGroup);
		}
		context.startActivity(to);
	}

	public static void startAdminPrivateChatting(final Context context, String title, String targetId) {
		// Admin private chats run AdminChattingTask first; its callback receives the context,
		// target id and title.
		new AdminChattingTask(targetId).setCallback(new AdminChattingCallback(context, targetId, title))
				.execute();
	}

	public static void startPrivateChatting(Context context, String title, String targetId) {
		// A missing application, model or user at any step is treated as non-admin, so the plain
		// RongCloud private chat opens.
		if (ZhiyueApplication.getInstance() != null && ZhiyueApplication.getInstance().getModel() != null
				&& ZhiyueApplication.getInstance().getModel().getUser() != null
				&& ZhiyueApplication.getInstance().getModel().getUser().isAdmin()) {
			startAdminPrivateChatting(context, title, targetId);
		} else {
			RongCloudWrapper.startPrivateChatting(context, targetId, title);
		}
	}

	public static void startGroupChatting(Context context, String title, String targetId) {
		RongCloudWrapper.startGroupChatting(context, targetId, title);
	}

	/**
	 * type is compared with RongCloud's ConversationType values. Only PRIVATE, with the same admin
	 * routing, and GROUP open a chat; every other type does nothing.
	 */
	public static void startChatByType(Context context, String title, String targetId, int type) {
		if (type == Conversation.ConversationType.PRIVATE.getValue()) {
			if (ZhiyueApplication.getInstance() != null && ZhiyueApplication.getInstance().getModel() != null
					&& ZhiyueApplication.getInstance().getModel().getUser() != null
					&& ZhiyueApplication.getInstance().getModel().getUser().isAdmin()) {
				startAdminPrivateChatting(context, title, targetId);
			} else {
				RongCloudWrapper.startPrivateChatting(context, targetId, title);
			}
		} else if (type == Conversation.ConversationType.GROUP.getValue()) {
			RongCloudWrapper.startGroupChatting(context, targetId, title);
		}
	}

	/**
	 * Same admin routing as the three-argument version, with icon and extraData passed through to
	 * the admin task callback or to RongCloudWrapper.
	 */
	public static void startPrivateChatting(Context context, String title, String targetId, String icon, String extraData) {
		if (ZhiyueApplication.getInstance() != null && ZhiyueApplication.getInstance().getModel() != null
				&& ZhiyueApplication.getInstance().getModel().getUser() != null
				&& ZhiyueApplication.getInstance().getModel().getUser().isAdmin()) {
			startAdminPrivateChattingWithExtra(context, title, targetId, icon, extraData);
		} else {
			RongCloudWrapper.startPrivateChatting(context, title, targetId, icon, extraData);
		}
	}

	public static void startAdminPrivateChattingWithExtra(final Context context, String title, String targetId, String icon, String extraData) {
		new AdminChattingExtraTask(targetId)
				.setCallback(new AdminChattingExtraCallback(context, title, targetId, icon, extraData))
				.execute();
	}

	public static String getTitleExtra(Intent intent) {
		return intent.getStringExtra("title");
	}

	public static String getTargetIdExtra(Intent intent) {
		// -1 means no token was written. In that case null is returned; otherwise the object
		// stored under the token is read back as a String.
		long token = intent.getLongExtra("targetId", -1);
		return token != -1 ? (String) ZhiyueBundle.getInstance().peek(token) : null;
	}

	public static boolean isGroupExtra(Intent intent) {
		return intent.getBooleanExtra("isGroup", false);
	}

	/**
	 * Only the title survives: the saved Meta has a null target id and a false group flag. A null
	 * chattingParams writes nothing, and a JSON encoding failure is swallowed, so no "META" entry
	 * is written.
	 */
	public static void saveState(ChattingListRongCloudActivity.Meta chattingParams, Bundle outState) {
		if (chattingParams != null) {
			try {
				outState.putString(
						"META",
						JsonEncoder.toJson((new ChattingListRongCloudActivity.Meta(null, chattingParams.title, false))));
			} catch (ApiJsonException e) {
			}
		}
	}

	/**
	 * Saved JSON takes priority. If the key is missing or decoding throws, the Meta is rebuilt
	 * from the intent's title, target token and group flag.
	 */
	public static ChattingListRongCloudActivity.Meta restoreState(Activity activity, Bundle savedInstanceState) {
		if (savedInstanceState != null) {
			String v = savedInstanceState.getString("META");
			if (v != null) {
				try {
					return JsonDecoder.fromJson(JsonConfig.getMapper(), v, ChattingListRongCloudActivity.Meta.class);
				} catch (ApiException e) {
					e.printStackTrace();
				}
			}
		}

		return new ChattingListRongCloudActivity.Meta(getTargetIdExtra(activity.getIntent()), //
				getTitleExtra(activity.getIntent()), //
				isGroupExtra(activity.getIntent()));
	}
}
