/*
 * Passes the loaded header data to the block unless the activity is finishing; the result may be
 * null after a failure, and onTopDataLoaded receives it either way.
 */
package com.dormevio.zhiyue.android.view.activity.article.topic;

import com.dormevio.zhiyue.android.view.activity.article.topic.bean.TopicTopBean;
import com.dormevio.zhiyue.android.view.task.ActionTask;

/**
 * 话题页头部载入后绑定（失败时头部隐藏）
 */
class TopicTopCallback implements ActionTask.ActionCallback<TopicTopBean> {
    final TopicMainBlock owner;

    TopicTopCallback(TopicMainBlock owner) {
        this.owner = owner;
    }

    @Override
    public void onBegin() {
    }

    @Override
    public void handle(Exception e, TopicTopBean result, int what) {
        if (!owner.getActivity().isFinishing()) {
            owner.onTopDataLoaded(result);
        }
    }
}
