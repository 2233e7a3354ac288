/*
 * Clicking the newest-updates heading asks the owning block to sort by id 0, passing the header's
 * sort bar as the source view.
 */
package com.dormevio.zhiyue.android.view.activity.article.topic;

import android.view.View;

/**
 * “最新动态”标题行：按“最新”排序
 */
class NewLineClickListener implements View.OnClickListener {
    final TopicMainBlock owner;

    NewLineClickListener(TopicMainBlock owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.onSortSelected(owner.subTagView, 0);
    }
}
