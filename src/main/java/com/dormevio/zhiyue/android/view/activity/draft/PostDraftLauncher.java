package com.dormevio.zhiyue.android.view.activity.draft;

import android.content.Context;
import android.content.Intent;

import com.dormevio.zhiyue.android.ZhiyueApplication;
import com.dormevio.zhiyue.android.model.meta.draft.PostDraft;

/**
 * Opens the editor of a community post draft (a new post, or a change to the post contribId
 * names).
 */
public class PostDraftLauncher {

	public static void start(Context context, ZhiyueApplication app, PostDraft draft) {
		Intent intent = new Intent(context, PostDraftEditActivity.class);
		intent.putExtra(PostDraftEditActivity.EXTRA_DRAFT, draft);
		if (!(context instanceof android.app.Activity))
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}
}
