package com.dormevio.zhiyue.android.view.activity.main.sub;

import android.app.Activity;
import android.content.Intent;

import com.dormevio.zhiyue.android.model.meta.card.CardLink;
import com.dormevio.zhiyue.android.utils.JsonUtils;
import com.dormevio.zhiyue.android.view.activity.main.ClipListParams;
import com.dormevio.zhiyue.android.view.activity.main.Feeds;
import com.dormevio.zhiyue.android.view.activity.main.MainFrameActivity;

/**
 * The red-envelope column: the grab clip's articles in the main frame, opened on its own (its
 * header has the back arrow, no side menu).
 */
public class GrabActivity extends MainFrameActivity {

	public static void start(Activity activity, String clipId, String title, boolean showBack) {
		ClipListParams params = new ClipListParams(clipId, title, Feeds.FeedType.CLIP_FEED,
				CardLink.ShowType.LIEFTPIC_LIST, false, false, null, null);
		params.setShowBottom(false);
		Intent intent = new Intent(activity, GrabActivity.class);
		intent.putExtra("MAIN_META", JsonUtils.toJson(params));
		activity.startActivity(intent);
	}
}
