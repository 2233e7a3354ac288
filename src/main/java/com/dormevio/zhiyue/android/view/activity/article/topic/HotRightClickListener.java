/*
 * A click target for one item in the right column of hot topics; opening is inherited from
 * TopicOpener, this type only records the row.
 */
package com.dormevio.zhiyue.android.view.activity.article.topic;

import com.dormevio.zhiyue.android.view.activity.article.topic.bean.TopicListBean;

/**
 * 热门话题右列的一项（row 为所在行）
 */
class HotRightClickListener extends TopicOpener {
    final int row;

    HotRightClickListener(TopicMainBlock owner, TopicListBean bean, int row) {
        super(owner, bean);
        this.row = row;
    }
}
