/*
 * Thin holder that forwards list-screen calls to a message label, a list controller and a
 * pull-to-refresh widget, keeping the controller's refresh state and the widget's spinner in step.
 */
package com.dormevio.zhiyue.android.view.activity.community;

import android.widget.TextView;

import com.dormevio.zhiyue.android.api.cache.ContribFilter;
import com.dormevio.zhiyue.android.model.meta.contrib.ContribList;
import com.dormevio.zhiyue.android.view.widget.RefreshView;

public class ContribListView {
    final TextView messageView;
    final ContribListController listPresenter;
    final RefreshView swipeRefresher;

    public ContribListView(TextView messageView, ContribListController listPresenter, RefreshView swipeRefresher) {
        this.messageView = messageView;
        this.listPresenter = listPresenter;
        this.swipeRefresher = swipeRefresher;
    }

    public void setMessage(String message) {
        this.messageView.setText(message);
    }

    /**
     * Clears the list by appending null before the refresh starts, then shows the spinner;
     * finishRefresh is the matching call that stops both.
     */
    public void resetAndRefresh() {
        this.listPresenter.appendList(null);
        this.listPresenter.startRefresh();
        this.swipeRefresher.setRefreshing();
    }

    public void finishRefresh() {
        this.listPresenter.stopRefresh();
        this.swipeRefresher.onRefreshComplete();
    }

    public void showContribList(ContribFilter.Type type, ContribList list) {
        this.listPresenter.loadContribs(type, list, 0);
    }

    public void refreshView() {
        // Only the controller's last-refresh time is updated; nothing is reloaded.
        this.listPresenter.updateLastRefreshTime();
    }
}
