package com.dormevio.zhiyue.android.view.activity.vip;

import android.content.Context;
import android.content.Intent;

import com.dormevio.zhiyue.android.R;

/**
 * A member's posts (the own posts from the member page and the gift list).
 */
public class OtherProfilePostsActivity extends OtherUserInfoActivity {

	public static void start(Context context, String userId) {
		Intent intent = new Intent(context, OtherProfilePostsActivity.class);
		intent.putExtra("userId", userId);
		intent.putExtra("TAB", TAB_POSTS);
		context.startActivity(intent);
	}

	@Override
	int titleRes() {
		return R.string.vip_my_posts;
	}
}
