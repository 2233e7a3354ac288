/*
 * Loads the header data through the model's subjectIndex for the block's clip id, read when the
 * task runs.
 */
package com.dormevio.zhiyue.android.view.activity.article.topic;

import com.dormevio.zhiyue.android.view.activity.article.topic.bean.TopicTopBean;
import com.dormevio.zhiyue.android.view.task.ActionTask;

/**
 * 载入话题页头部（头条、热门话题、关注的话题）
 */
class TopicTopTask extends ActionTask<TopicTopBean> {
    final TopicMainBlock owner;

    TopicTopTask(TopicMainBlock owner) {
        this.owner = owner;
    }

    @Override
    protected TopicTopBean doAction() throws Exception {
        return owner.zhiyueModel.subjectIndex(owner.clipId);
    }
}
