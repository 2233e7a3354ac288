package com.dormevio.zhiyue.android.view.badge;

import android.content.Context;

import com.dormevio.zhiyue.android.model.meta.clip.ClipMeta;
import com.dormevio.zhiyue.android.utils.Logger;

import io.rong.imlib.RongIMClient;

/**
 * The unread count of a group-chat clip, from the chat service, set as the clip's badge.
 */
class ChattingCountCallback extends RongIMClient.ResultCallback<Integer> {

	final Context context;
	final BadgeType type;
	final ClipMeta clip;

	ChattingCountCallback(Context context, BadgeType type, ClipMeta clip) {
		this.context = context;
		this.type = type;
		this.clip = clip;
	}

	@Override
	public void onSuccess(Integer count) {
		if (type != null && count != null && count > 0)
			BadgeUpdater.sendBadgeBroadcast(context, BadgeAction.SET, count, type, clip.getId(), true);
	}

	@Override
	public void onError(RongIMClient.ErrorCode errorCode) {
		Logger.d("ChattingCountCallback", "no unread count for " + clip.getId() + ": " + errorCode);
	}
}
