/*
 * Shows the floating sort bar when the list has items and the header's sort bar is out of view: no
 * header, first visible item past position 1, or an attached header whose bottom is above
 * categoryHeight. Example: a header bottom of 40 with categoryHeight 48 shows the bar.
 */
package com.dormevio.zhiyue.android.view.activity.article.topic;

import android.view.View;
import android.widget.AbsListView;
import android.widget.TextView;

/**
 * 列表头部的排序栏滚出屏幕后，标题栏下方显示浮动的排序栏
 */
class TopicScrollListener implements AbsListView.OnScrollListener {
    final TopicMainBlock owner;
    final TextView headerTitle;

    TopicScrollListener(TopicMainBlock owner, TextView headerTitle) {
        this.owner = owner;
        this.headerTitle = headerTitle;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        View header = owner.headView;
        boolean away = header == null || firstVisibleItem > 1
                || (header.getParent() != null && header.getBottom() < owner.categoryHeight);
        owner.sortTagView.setVisibility(away && totalItemCount > 0 ? View.VISIBLE : View.GONE);
    }
}
