package com.dormevio.zhiyue.android.utils.im;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.dormevio.zhiyue.android.model.meta.user.User;
import com.dormevio.zhiyue.android.utils.Logger;
import com.dormevio.zhiyue.android.utils.ToastUtils;

import java.util.HashMap;
import java.util.Map;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;

/** 融云 IM 的封装：初始化、连接、用户信息缓存、打开会话 */
public class RongCloudWrapper {
	/** handlerIMResult 的结果 */
	public static final int IM_CONNECTED = 0;
	public static final int IM_ERROR = 1;
	public static final int IM_TOKEN_INCORRECT = 2;

	public interface ConnectCallback {
		void handlerIMResult(int result);
	}

	public static class UserInfo {
		public final String id;
		public final String name;
		public final Uri portrait;

		UserInfo(String id, String name, Uri portrait) {
			this.id = id;
			this.name = name;
			this.portrait = portrait;
		}
	}

	/**
	 * Shared across threads, so every read and write locks on the map itself.
	 */
	private static final Map<String, UserInfo> userInfos = new HashMap<String, UserInfo>();

	public static void init(Context context, boolean debug) {
		RongIMClient.init(context);
		Logger.d("RongCloudWrapper", "init debug=" + debug);
	}

	public static void connect(String token, User user, RongIMClient.ConnectCallback callback) {
		if (user != null) {
			// The portrait is passed as null, so a portrait already cached for this user is kept.
			refreshUserInfoCache(user.getId(), user.getName(), null);
		}
		RongIMClient.connect(token, callback);
	}

	public static void connect(String token, User user, final ConnectCallback callback) {
		// Each client outcome maps to exactly one int code, and the client's ErrorCode detail is
		// dropped.
		connect(token, user, new RongIMClient.ConnectCallback() {
			@Override
			public void onSuccess(String userId) {
				callback.handlerIMResult(IM_CONNECTED);
			}

			@Override
			public void onError(RongIMClient.ErrorCode errorCode) {
				callback.handlerIMResult(IM_ERROR);
			}

			@Override
			public void onTokenIncorrect() {
				callback.handlerIMResult(IM_TOKEN_INCORRECT);
			}
		});
	}

	/** 会话里显示的用户名与头像 */
	public static void refreshUserInfoCache(String userId, String name, Uri portrait) {
		// A null id is ignored rather than stored, because HashMap would accept it as a key.
		if (userId == null) {
			return;
		}
		synchronized (userInfos) {
			UserInfo old = userInfos.get(userId);
			// A null portrait keeps the cached one, while the name is always replaced. For
			// example, cached (u1, "A", p) followed by refresh (u1, "B", null) stores (u1, "B",
			// p).
			userInfos.put(userId, new UserInfo(userId, name, portrait != null || old == null ? portrait : old.portrait));
		}
	}

	public static UserInfo getUserInfo(String userId) {
		synchronized (userInfos) {
			return userInfos.get(userId);
		}
	}

	private static void open(Context context, Uri uri) {
		Intent intent = new Intent(Intent.ACTION_VIEW, uri);
		// Limits the intent to this app, so only its own activity for the rong scheme can receive
		// it.
		intent.setPackage(context.getPackageName());
		// A context that is not an Activity can only start an activity with
		// FLAG_ACTIVITY_NEW_TASK.
		if (!(context instanceof Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		try {
			context.startActivity(intent);
		} catch (ActivityNotFoundException e) {
			// When no activity matches, the user gets a toast instead of a crash.
			ToastUtils.show(context, "暂时无法打开聊天");
		}
	}

	private static Uri.Builder conversation(Context context, Conversation.ConversationType type, String targetId,
			String title) {
		return Uri.parse("rong://" + context.getApplicationInfo().packageName).buildUpon()
				.appendPath("conversation").appendPath(type.getName())
				.appendQueryParameter("targetId", targetId).appendQueryParameter("title", title);
	}

	public static void startPrivateChatting(Context context, String targetId, String title) {
		open(context, conversation(context, Conversation.ConversationType.PRIVATE, targetId, title).build());
	}

	public static void startGroupChatting(Context context, String targetId, String title) {
		open(context, conversation(context, Conversation.ConversationType.GROUP, targetId, title).build());
	}

	/** 带对方头像与附加数据的私聊；注意参数顺序为 title 在前 */
	public static void startPrivateChatting(Context context, String title, String targetId, String icon,
			String extraData) {
		// The Uri is the same as for the short private chat, with icon and extra query parameters
		// appended after targetId and title.
		open(context, conversation(context, Conversation.ConversationType.PRIVATE, targetId, title)
				.appendQueryParameter("icon", icon).appendQueryParameter("extra", extraData).build());
	}
}
