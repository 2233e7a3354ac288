/*
 * Shows one member's page on top of the shared article list. The user id and the starting tab come
 * from the intent. The header is first filled from the launcher extras and then replaced by a
 * remote-first user query. Tab clicks change the tab field and call load, which runs loadRows for
 * the chosen tab. loadRows appends one text and one article id per fetched comment, like or post.
 */
package com.dormevio.zhiyue.android.view.activity.vip;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.api.cache.DataLoadPolicy.CacheSource;
import com.dormevio.zhiyue.android.image.ImageLoader;
import com.dormevio.zhiyue.android.view.activity.launcher.OtherUserLauncher;
import com.dormevio.zhiyue.android.model.ZhiyueModel;
import com.dormevio.zhiyue.android.model.meta.personal.MyCommentBvo;
import com.dormevio.zhiyue.android.model.meta.user.User;
import com.dormevio.zhiyue.android.view.task.ActionTask;

import java.util.List;

/**
 * A member's page: name, level and introduction, with the member's posts, comments and likes
 * one tab each. Opened through OtherUserLauncher (extras userId, avatar, username).
 */
public class OtherUserInfoActivity extends VipArticleListActivity implements View.OnClickListener {
	public static final int TAB_POSTS = 0;
	public static final int TAB_COMMENTS = 1;
	public static final int TAB_LIKES = 2;
	/**
	 * Indexed by the TAB_ constants: position 0 is posts, 1 is comments and 2 is likes. This lets
	 * onClick turn a clicked view id into a tab number.
	 */
	static final int[] TAB_IDS = { R.id.tab_user_posts, R.id.tab_user_comments, R.id.tab_user_likes };

	String userId;
	/**
	 * Read by loadRows on each load. Any value other than TAB_COMMENTS or TAB_LIKES falls back to
	 * the posts list.
	 */
	int tab;

	public static void start(Context context, String userId, int tab) {
		Intent intent = new Intent(context, OtherUserInfoActivity.class);
		intent.putExtra("userId", userId);
		intent.putExtra("TAB", tab);
		context.startActivity(intent);
	}

	@Override
	int titleRes() {
		return R.string.vip_user_page;
	}

	@Override
	protected void onCreateActivity(Bundle savedInstanceState) {
		// The user id and tab are read before the superclass create runs, so any load it starts
		// already sees them.
		userId = OtherUserLauncher.getUserId(getIntent());
		tab = getIntent().getIntExtra("TAB", TAB_POSTS);
		super.onCreateActivity(savedInstanceState);
		findViewById(R.id.lay_user_head).setVisibility(View.VISIBLE);
		((TextView) findViewById(R.id.user_name)).setText(OtherUserLauncher.getUsername(getIntent()));
		ImageLoader.getInstance().displayUrl(getIntent().getStringExtra("avatar"), (ImageView) findViewById(R.id.user_avatar));
		findViewById(R.id.lay_user_tabs).setVisibility(View.VISIBLE);
		for (int id : TAB_IDS)
			findViewById(id).setOnClickListener(this);
		final ZhiyueModel model = app.getModel();
		new ActionTask<User>() {
			@Override
			protected User doAction() throws Exception {
				return model.queryUser(userId, CacheSource.REMOTE_FIRST);
			}
		}.setCallback(new ActionTask.ActionCallback<User>() {
			@Override
			public void onBegin() {
			}

			@Override
			public void handle(Exception e, User user, int what) {
				// The query can fail and return null, or finish while the screen is closing. In
				// both cases the header keeps the values taken from the launcher extras.
				if (user == null || isFinishing())
					return;
				((TextView) findViewById(R.id.user_name)).setText(user.getName());
				((TextView) findViewById(R.id.user_level)).setText(getString(R.string.level_text, user.getLevel() + ""));
				((TextView) findViewById(R.id.user_desc)).setText(user.getDesc());
				ImageLoader.getInstance().displayUrl(user.getAvatar(), (ImageView) findViewById(R.id.user_avatar));
			}
		}).execute();
	}

	@Override
	public void onClick(View v) {
		for (int i = 0; i < TAB_IDS.length; i++) {
			// Clicking the tab already shown does nothing. Clicking another tab reloads the list:
			// for example, clicking comments while on posts sets tab to 1 and calls load.
			if (TAB_IDS[i] == v.getId() && tab != i) {
				tab = i;
				load();
			}
		}
	}

	@Override
	void loadRows(List<String> rows, List<String> ids) throws Exception {
		ZhiyueModel model = app.getModel();
		if (tab == TAB_COMMENTS) {
			// Comment rows show the comment's text but keep the commented article's id, so each
			// row id points to an article, as it does on the other tabs.
			List<MyCommentBvo> comments = model.getOtherCenterCommentsManager().loadCommentsNew(userId, "20", "");
			if (comments != null) {
				for (MyCommentBvo comment : comments) {
					rows.add(comment.getText());
					ids.add(comment.getArticleId());
				}
			}
		} else if (tab == TAB_LIKES) {
			// Likes and posts both go through addArticles, with the same arguments as the comments
			// query.
			addArticles(model.getOtherCenterLikeManager().loadLikeNew(userId, "20", "").getArticles(), rows, ids);
		} else {
			addArticles(model.getOtherCenterDontaiManager().loadDongtaiListNew(userId, "20", "").getItems(), rows, ids);
		}
	}
}
