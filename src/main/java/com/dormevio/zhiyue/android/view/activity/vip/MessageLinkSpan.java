/*
 * Clickable span inside system message text that routes a tap by item type, using the adapter's
 * activity and viewHelper.
 */
package com.dormevio.zhiyue.android.view.activity.vip;

import android.text.style.ClickableSpan;
import android.view.View;

import com.dormevio.zhiyue.android.view.activity.article.topic.TopicListActivity;
import com.dormevio.zhiyue.android.view.activity.launcher.OtherUserLauncher;

/**
 * A link inside a system message (href "/x/type/id"): a member, a topic or a post.
 */
class MessageLinkSpan extends ClickableSpan {
    final MessageListAdapter.SystemHolder holder;
    final String itemType;
    final String itemId;

    MessageLinkSpan(MessageListAdapter.SystemHolder holder, String itemType, String itemId) {
        this.holder = holder;
        this.itemType = itemType;
        this.itemId = itemId;
    }

    @Override
    public void onClick(View widget) {
        // Both "user" and "profile" open the member page and "subject" opens the topic list; any
        // other type, including null, opens the id as an article.
        if ("user".equals(itemType) || "profile".equals(itemType))
            OtherUserLauncher.startOtherUserById(holder.adapter.activity, itemId, false);
        else if ("subject".equals(itemType))
            TopicListActivity.start(holder.adapter.activity, itemId, "", null, 0);
        else
            holder.adapter.viewHelper.openArticle(itemId, false, 1);
    }
}
