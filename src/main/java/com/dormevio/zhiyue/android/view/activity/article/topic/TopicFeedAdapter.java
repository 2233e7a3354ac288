/*
 * Connects the topic feed list to the block: the base list's pull-to-refresh and load-more events
 * are forwarded to RefreshCallback and LoadCallback, which call back into the block. Adding a
 * header first removes the current one from the list view, so reloading the header data leaves a
 * single header instead of stacking them.
 */
package com.dormevio.zhiyue.android.view.activity.article.topic;

import android.app.Activity;
import android.view.View;
import com.dormevio.zhiyue.android.api.model.meta.MixFeedItemBvo;
import com.dormevio.zhiyue.android.view.commen.FeedPullList;
import com.dormevio.zhiyue.android.view.commen.LoadMoreListView;

/**
 * 话题页的动态列表；头部每次载入时整体替换
 */
class TopicFeedAdapter extends FeedPullList<MixFeedItemBvo> {
    final TopicMainBlock owner;
    final RefreshCallback refreshCallback;
    final LoadCallback loadCallback;

    TopicFeedAdapter(TopicMainBlock owner, Activity activity, LoadMoreListView listView, View headView,
                     RefreshCallback refreshCallback, LoadCallback loadCallback) {
        super(activity, listView, headView);
        this.owner = owner;
        this.refreshCallback = refreshCallback;
        this.loadCallback = loadCallback;
    }

    @Override
    protected void onRefresh() {
        refreshCallback.onRefresh();
    }

    @Override
    protected void onLoadMore() {
        loadCallback.onLoadMore();
    }

    @Override
    public void addHeaderView(View view) {
        if (getHeadView() != null) {
            listView.getRefreshableView().removeHeaderView(getHeadView());
        }
        super.addHeaderView(view);
    }
}
