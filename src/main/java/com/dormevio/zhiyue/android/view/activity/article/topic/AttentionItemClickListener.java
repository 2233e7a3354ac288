/*
 * Adds nothing to TopicOpener and only passes the owner and the topic bean to its constructor.
 */
package com.dormevio.zhiyue.android.view.activity.article.topic;

import com.dormevio.zhiyue.android.view.activity.article.topic.bean.TopicListBean;

/**
 * 头部“我关注的话题”中的一项
 */
class AttentionItemClickListener extends TopicOpener {

    AttentionItemClickListener(TopicMainBlock owner, TopicListBean bean) {
        super(owner, bean);
    }
}
