/*
 * Clicking the hot topics heading asks the owning block to sort by id 2, passing the header's sort
 * bar as the source view.
 */
package com.dormevio.zhiyue.android.view.activity.article.topic;

import android.view.View;

/**
 * “热门话题”标题行：按“最火”排序
 */
class HotLineClickListener implements View.OnClickListener {
    final TopicMainBlock owner;

    HotLineClickListener(TopicMainBlock owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.onSortSelected(owner.subTagView, 2);
    }
}
