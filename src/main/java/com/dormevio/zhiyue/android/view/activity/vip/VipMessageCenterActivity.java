package com.dormevio.zhiyue.android.view.activity.vip;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.api.ZhiyueApi;
import com.dormevio.zhiyue.android.api.cache.DataLoadPolicy.CacheSource;
import com.dormevio.zhiyue.android.model.meta.draft.CommentDraft;
import com.dormevio.zhiyue.android.model.meta.message.Message;
import com.dormevio.zhiyue.android.model.meta.message.Messages;
import com.dormevio.zhiyue.android.utils.audio.VoicePlayer;
import com.dormevio.zhiyue.android.utils.bitmap.BitmapLoader2;
import com.dormevio.zhiyue.android.view.activity.FrameActivity;
import com.dormevio.zhiyue.android.view.activity.article.comment.ArticleActionHandler;
import com.dormevio.zhiyue.android.view.activity.article.comment.BaseCommentInputController;
import com.dormevio.zhiyue.android.view.activity.article.comment.CommentInputView;
import com.dormevio.zhiyue.android.view.activity.article.comment.CommentInputViewV2Controller;
import com.dormevio.zhiyue.android.view.commen.LoadMoreListView;
import com.dormevio.zhiyue.android.view.task.ActionTask;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

import java.util.ArrayList;
import java.util.List;

/**
 * 消息中心: the member's messages of one kind ("-1" all, "3" comments, "10" likes), each row
 * opening what it refers to; a comment can be answered from here.
 */
public class VipMessageCenterActivity extends FrameActivity implements MessageListAdapter.RetryListener,
		PullToRefreshBase.OnRefreshListener<ListView>, ActionTask.ActionCallback<Messages> {
	/**
	 * Set up in onCreateActivity, then hidden until a reply needs it.
	 */
	BaseCommentInputController commentInput;
	CommentDraft commentDraft = new CommentDraft();
	MessageListAdapter adapter;
	LoadMoreListView listView;
	/**
	 * Starts at "-1", so the first load after creation fetches every kind.
	 */
	String messageType = "-1";

	public static void start(Context context) {
		context.startActivity(new Intent(context, VipMessageCenterActivity.class));
	}

	public static void start(Activity activity, int requestCode) {
		activity.startActivityForResult(new Intent(activity, VipMessageCenterActivity.class), requestCode);
	}

	@Override
	protected void onCreateActivity(Bundle savedInstanceState) {
		setContentView(R.layout.vip_message_center);
		initHeader();
		((TextView) findViewById(R.id.header_title)).setText(R.string.vip_message_center);
		findViewById(R.id.tab_msg_all).setOnClickListener(new MessageRejectClickListener(this));
		findViewById(R.id.tab_msg_comment).setOnClickListener(new MessageThreeClickListener(this));
		findViewById(R.id.tab_msg_like).setOnClickListener(new MessageTenClickListener(this));
		View footer = findViewById(R.id.footer);
		CommentInputView inputView = new CommentInputView(footer, "", footer.findViewById(R.id.lay_start_record),
				footer.findViewById(R.id.lay_cancel_record), null, null, app.getModel().getUserId(), "", "0", "message");
		commentInput = new CommentInputViewV2Controller(this, inputView, 11, false,
				new BaseCommentInputController.CommentRequest(null, null, null, null), 21, 22, null);
		commentInput.setVisible(false);
		listView = (LoadMoreListView) findViewById(R.id.list_messages);
		// The list starts empty, and rows arrive through setList in handle.
		adapter = new MessageListAdapter(listView, new ArrayList<Message>(), this, new BitmapLoader2(), app,
				new ArticleActionHandler(), new VoicePlayer(), new MessageReplyCallback(this), this);
		listView.setAdapter(adapter);
		listView.setOnRefreshListener(this);
		switchMessageType(messageType);
	}

	/** Shows the messages of the kind given. */
	final void switchMessageType(final String type) {
		// Stored before the fetch, so a retry or refresh repeats this kind even if this load
		// fails.
		messageType = type;
		new ActionTask<Messages>() {
			@Override
			protected Messages doAction() throws Exception {
				// Every switch requests the same first page again, remote first; only the type
				// argument changes between tabs.
				return ZhiyueApi.getInstance().getMessages(CacheSource.REMOTE_FIRST, "", "20", "0", type);
			}
		}.setCallback(this).execute();
	}

	@Override
	public void onBegin() {
		findViewById(R.id.header_progress).setVisibility(View.VISIBLE);
	}

	@Override
	public void handle(Exception e, Messages messages, int what) {
		findViewById(R.id.header_progress).setVisibility(View.GONE);
		// Ends the pull-to-refresh state on every outcome, including loads that no pull started.
		listView.onRefreshComplete();
		if (e != null)
			showError(getString(R.string.load_data_failed) + e.getMessage());
		// A failed or empty answer becomes an empty list. The adapter always gets a list, which
		// clears the rows of the previous kind.
		List<Message> items = messages != null && messages.getItems() != null ? messages.getItems()
				: new ArrayList<Message>();
		adapter.setList(items);
		// An empty result switches the list to its no-data state instead of leaving a blank list.
		if (items.isEmpty())
			listView.setNoData();
	}

	@Override
	public void onRetry() {
		// Retry and refresh both reload the kind of the last switch.
		switchMessageType(messageType);
	}

	@Override
	public void onRefresh(PullToRefreshBase<ListView> view) {
		switchMessageType(messageType);
	}
}
