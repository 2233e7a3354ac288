/*
 * Shows the topic page's new-message count in the owner's reply view and makes that view visible.
 */
package com.dormevio.zhiyue.android.view.activity.article.topic;

import android.view.View;
import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.model.manager.AppCountsManager;

/**
 * 话题栏目有给我的新消息：显示“n条新消息”
 */
class AppCountsCallback implements AppCountsManager.Callback {
    final TopicMainBlock owner;

    AppCountsCallback(TopicMainBlock owner) {
        this.owner = owner;
    }

    @Override
    public void onNewMessages(String clipId, int count) {
        // clipId is not used, and count is not checked, so a count of zero is shown as well.
        owner.replyView.setText(owner.getActivity().getString(R.string.topic_new_msg, count));
        owner.replyView.setVisibility(View.VISIBLE);
    }
}
