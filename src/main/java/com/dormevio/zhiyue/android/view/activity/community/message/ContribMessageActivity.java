/*
 * Lists the messages about the member's community posts. load runs the fetch in the background
 * with this activity as its callback. onBegin shows the header spinner, and handle hides it, ends
 * any pull-to-refresh, reports an error and puts the result into the adapter. Pull-to-refresh and
 * the adapter's retry both just call load again, so every refresh replaces the whole list.
 */
package com.dormevio.zhiyue.android.view.activity.community.message;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.api.ZhiyueApi;
import com.dormevio.zhiyue.android.api.cache.DataLoadPolicy.CacheSource;
import com.dormevio.zhiyue.android.api.model.meta.ContribMessageListBvo;
import com.dormevio.zhiyue.android.model.meta.message.Message;
import com.dormevio.zhiyue.android.utils.audio.VoicePlayer;
import com.dormevio.zhiyue.android.utils.bitmap.BitmapLoader2;
import com.dormevio.zhiyue.android.view.activity.FrameActivity;
import com.dormevio.zhiyue.android.view.activity.article.comment.ArticleActionHandler;
import com.dormevio.zhiyue.android.view.activity.vip.MessageListAdapter;
import com.dormevio.zhiyue.android.view.commen.LoadMoreListView;
import com.dormevio.zhiyue.android.view.task.ActionTask;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

import java.util.ArrayList;
import java.util.List;

/**
 * Messages about the member's community posts (comments, likes), each row opening its post.
 */
public class ContribMessageActivity extends FrameActivity implements MessageListAdapter.RetryListener,
		PullToRefreshBase.OnRefreshListener<ListView>, ActionTask.ActionCallback<ContribMessageListBvo> {

	MessageListAdapter adapter;
	LoadMoreListView listView;

	/**
	 * The screen takes no extras, so a context is all the caller needs.
	 */
	public static void start(Context context) {
		context.startActivity(new Intent(context, ContribMessageActivity.class));
	}

	@Override
	protected void onCreateActivity(Bundle savedInstanceState) {
		setContentView(R.layout.community_contrib_message);
		initHeader();
		((TextView) findViewById(R.id.header_title)).setText(R.string.community_messages);
		listView = (LoadMoreListView) findViewById(R.id.community_message_list);
		// The adapter starts with an empty list that handle replaces; this activity is also its
		// retry listener.
		adapter = new MessageListAdapter(listView, new ArrayList<Message>(), this, new BitmapLoader2(), app,
				new ArticleActionHandler(), new VoicePlayer(), null, this);
		listView.setAdapter(adapter);
		listView.setOnRefreshListener(this);
		load();
	}

	final void load() {
		new ActionTask<ContribMessageListBvo>() {
			@Override
			protected ContribMessageListBvo doAction() throws Exception {
				// Every argument after the cache source is null, and handle treats what comes back
				// as the complete list.
				return ZhiyueApi.getInstance().getContribMessages(CacheSource.REMOTE, null, null, null, null);
			}
		}.setCallback(this).execute();
	}

	@Override
	public void onBegin() {
		findViewById(R.id.header_progress).setVisibility(View.VISIBLE);
	}

	@Override
	public void handle(Exception e, ContribMessageListBvo result, int what) {
		findViewById(R.id.header_progress).setVisibility(View.GONE);
		// This runs on success and failure alike, so a pull-to-refresh spinner does not stay up
		// after a load ends.
		listView.onRefreshComplete();
		if (e != null)
			showError(getString(R.string.load_data_failed) + e.getMessage());
		// A missing result or a null item list becomes an empty list, so a failed load clears the
		// rows instead of keeping the old ones.
		List<Message> items = result != null && result.getItems() != null ? result.getItems()
				: new ArrayList<Message>();
		adapter.setList(items);
		// Example: zero items shows the no-data footer, and three items shows no-more-data, since
		// nothing further is fetched.
		if (items.isEmpty())
			listView.setNoData();
		else
			listView.setNoMoreData();
	}

	@Override
	public void onRetry() {
		load();
	}

	@Override
	public void onRefresh(PullToRefreshBase<ListView> view) {
		load();
	}
}
