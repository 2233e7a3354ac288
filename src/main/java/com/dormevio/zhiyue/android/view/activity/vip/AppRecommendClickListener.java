/*
 * Click handler that opens the recommended article carried by a message, passing the app's
 * push-enabled flag to ArticleViewHelper.
 */
package com.dormevio.zhiyue.android.view.activity.vip;

import android.app.Activity;
import android.view.View;

import com.dormevio.zhiyue.android.ZhiyueApplication;
import com.dormevio.zhiyue.android.model.meta.message.Message;
import com.dormevio.zhiyue.android.utils.ArticleViewHelper;

/**
 * Posts recommended to the member: the first one opens.
 */
class AppRecommendClickListener implements View.OnClickListener {
    final MessageListAdapter.AppRecommendHolder holder;
    final Message message;
    final Activity activity;

    AppRecommendClickListener(MessageListAdapter.AppRecommendHolder holder, Message message, Activity activity) {
        this.holder = holder;
        this.message = message;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Only the message's hot recommendation id is used; the holder is never read here.
        new ArticleViewHelper(activity, ZhiyueApplication.getInstance().isPushEnabled())
                .openArticle(message.getHotRecommend().getId(), false, 1);
    }
}
