package com.dormevio.zhiyue.android.view.activity.launcher;

import android.content.Intent;

import com.dormevio.zhiyue.android.model.meta.draft.UploadStat;

/**
 * The upload broadcasts the posting screens listen to (action post.intent.action.UiUpdateService):
 * an upload's state for a clip, with the new article's id once posted, or "drafts changed".
 */
public class UploadBroadcasts {

	public static final String ACTION = "post.intent.action.UiUpdateService";

	public static Intent draftUpdatedIntent() {
		return new Intent(ACTION).putExtra("drafts_updated", true);
	}

	public static Intent statIntent(String clipId, UploadStat stat) {
		return new Intent(ACTION).putExtra("clip_id", clipId).putExtra("upload_stat", stat.name());
	}

	public static Intent statIntentWithId(String clipId, UploadStat stat, String articleId) {
		return statIntent(clipId, stat).putExtra("article_id", articleId);
	}

	public static String getClipId(Intent intent) {
		return intent.getStringExtra("clip_id");
	}

	/** Null when the broadcast carries no upload state. */
	public static UploadStat getUploadStat(Intent intent) {
		String stat = intent.getStringExtra("upload_stat");
		return stat != null ? UploadStat.valueOf(stat) : null;
	}

	public static String getArticleId(Intent intent) {
		return intent.getStringExtra("article_id");
	}
}
