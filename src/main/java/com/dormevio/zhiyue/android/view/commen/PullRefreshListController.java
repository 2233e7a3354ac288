package com.dormevio.zhiyue.android.view.commen;

/**
 * A list that refreshes on pull and loads more at its end.
 */
public interface PullRefreshListController {

    void setLoadMoreEnabled(boolean enabled);

    void notifyDataSetChanged();

    boolean isLoading();

    boolean isRefreshing();

    void setRefreshing();
}
