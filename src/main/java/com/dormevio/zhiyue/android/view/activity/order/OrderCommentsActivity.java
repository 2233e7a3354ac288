/*
 * Hosts a comment input for one order item and posts its text in an ActionTask. The item id from
 * the launch intent is passed as both item arguments of commentArticle, and the input view's
 * current comment id is passed as the reply id.
 */
package com.dormevio.zhiyue.android.view.activity.order;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.api.model.meta.ActionMessage;
import com.dormevio.zhiyue.android.utils.StringUtils;
import com.dormevio.zhiyue.android.view.activity.FrameActivity;
import com.dormevio.zhiyue.android.view.activity.article.comment.CommentInputView;
import com.dormevio.zhiyue.android.view.task.ActionTask;

/**
 * Comments on an order's product: the input box posts a comment, or a reply to the comment its
 * reply target names.
 */
public class OrderCommentsActivity extends FrameActivity {

	CommentInputView commentInputView;
	String itemId;

	public static void start(Activity activity, String itemId) {
		activity.startActivity(new Intent(activity, OrderCommentsActivity.class).putExtra("itemId", itemId));
	}

	@Override
	protected void onInit(Bundle savedInstanceState) {
		setContentView(R.layout.order_comments);
		initHeader();
		((TextView) findViewById(R.id.header_title)).setText(R.string.order_comments_title);
		itemId = getIntent().getStringExtra("itemId");
		// itemId must be read before this line, because the input view takes it as one of its
		// constructor arguments.
		commentInputView = new CommentInputView(findViewById(R.id.comment_input), "", findViewById(R.id.lay_start_record),
				findViewById(R.id.lay_cancel_record), null, null, app.getModel().getUserId(), itemId, "0", "0");
		commentInputView.setSendClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				send();
			}
		});
	}

	void send() {
		final String text = commentInputView.getPostText();
		// A blank text ends the send here, so no request is made and no toast appears.
		if (StringUtils.isBlank(text))
			return;
		// The text and reply id are read from the view before the task starts, so the action works
		// on captured final values instead of touching the view.
		final String replyId = commentInputView.getCommentId();
		new ActionTask<ActionMessage>() {
			@Override
			protected ActionMessage doAction() throws Exception {
				return app.getModel().commentArticle(itemId, itemId, text, replyId, false, "", "");
			}
		}.setCallback(new ActionTask.ActionCallback<ActionMessage>() {
			@Override
			public void onBegin() {
			}

			@Override
			public void handle(Exception e, ActionMessage result, int what) {
				// Only an exception-free result with code 0 clears the input; on failure the typed
				// text stays so it can be sent again.
				if (e == null && result != null && result.getCode() == 0) {
					commentInputView.clearInput();
					showToast(R.string.order_comment_sent);
				} else {
					showToast(R.string.action_fail);
				}
			}
		}).execute();
	}
}
