/*
 * Opens the topic list for the subject a topic-update message refers to when its row is tapped.
 */
package com.dormevio.zhiyue.android.view.activity.vip;

import android.app.Activity;
import android.view.View;

import com.dormevio.zhiyue.android.model.meta.message.Message;
import com.dormevio.zhiyue.android.view.activity.article.topic.TopicListActivity;

/**
 * A followed topic was updated: the topic opens.
 */
class SubjectUpdateClickListener implements View.OnClickListener {
    final MessageListAdapter.SubjectUpdateHolder holder;
    final Message message;
    final Activity activity;

    SubjectUpdateClickListener(MessageListAdapter.SubjectUpdateHolder holder, Message message, Activity activity) {
        this.holder = holder;
        this.message = message;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Only the subject id comes from the message. The other arguments are fixed for every tap,
        // so each update of the same subject opens the same list.
        TopicListActivity.start(activity, message.getSubjectInfo().getId(), "", null, 0);
    }
}
