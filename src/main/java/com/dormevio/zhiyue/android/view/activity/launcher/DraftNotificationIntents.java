package com.dormevio.zhiyue.android.view.activity.launcher;

import android.content.Context;
import android.content.Intent;

import com.dormevio.zhiyue.android.model.meta.draft.Draft;
import com.dormevio.zhiyue.android.model.meta.push.PushVO;
import com.dormevio.zhiyue.android.service.NoticeType;
import com.dormevio.zhiyue.android.service.draft.DraftJsonSerializer;
import com.dormevio.zhiyue.android.utils.JsonUtils;
import com.dormevio.zhiyue.android.view.activity.SplashActivity;

/**
 * Intents of the app's notifications. They all start the splash, which reads them back here: a
 * push (its record, notice type and notification id) or an upload draft (its draft type), so
 * the home screen opens on what the notification is about.
 */
public class DraftNotificationIntents {

	static final String EXTRA_PUSH = "push";
	static final String EXTRA_PUSH_ACTION = "push_action";
	static final String EXTRA_PUSH_ID = "push_id";
	static final String EXTRA_DRAFT = "draft";

	public static Intent buildIntent(Context context, PushVO pushVO, NoticeType type, int pushCount) {
		Intent intent = new Intent(context, SplashActivity.class);
		intent.putExtra(EXTRA_PUSH, JsonUtils.toJson(pushVO));
		intent.putExtra(EXTRA_PUSH_ACTION, type.name());
		intent.putExtra(EXTRA_PUSH_ID, pushCount);
		return intent;
	}

	/** Opens the drafts of the draft's type. */
	public static Intent draftBoxIntent(Context context, Draft draft) {
		Intent intent = new Intent(context, SplashActivity.class);
		intent.putExtra(EXTRA_DRAFT, DraftJsonSerializer.typeOf(draft).name());
		return intent;
	}

	/** A failed upload opens its drafts, where it can be sent again. */
	public static Intent failedDraftIntent(Context context, Draft draft) {
		return draftBoxIntent(context, draft);
	}

	/** Null when the intent carries no push or its record cannot be read. */
	public static PushVO getPushVO(Intent intent) {
		String json = intent.getStringExtra(EXTRA_PUSH);
		if (json == null)
			return null;
		try {
			return JsonUtils.parse(json, PushVO.class);
		} catch (Exception e) {
			return null;
		}
	}

	/** The push's notice type name. */
	public static String getPushAction(Intent intent) {
		return intent.getStringExtra(EXTRA_PUSH_ACTION);
	}

	/** The push's notification id, 0 when there is none. */
	public static int getPushId(Intent intent) {
		return intent.getIntExtra(EXTRA_PUSH_ID, 0);
	}

	public static String getDraftText(Intent intent) {
		return intent.getStringExtra(EXTRA_DRAFT);
	}
}
