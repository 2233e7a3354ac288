/*
 * Clicking a topic opens TopicListActivity for the bean's id under the block's clip id, with no
 * portal and level 0; the hot-topic listeners inherit this.
 */
package com.dormevio.zhiyue.android.view.activity.article.topic;

import android.view.View;
import com.dormevio.zhiyue.android.view.activity.article.topic.bean.TopicListBean;

/**
 * 点一个话题：打开该话题页
 */
class TopicOpener implements View.OnClickListener {
    final TopicMainBlock owner;
    final TopicListBean bean;

    TopicOpener(TopicMainBlock owner, TopicListBean bean) {
        this.owner = owner;
        this.bean = bean;
    }

    @Override
    public void onClick(View v) {
        TopicListActivity.start(owner.getActivity(), bean.getId(), owner.clipId, null, 0);
    }
}
