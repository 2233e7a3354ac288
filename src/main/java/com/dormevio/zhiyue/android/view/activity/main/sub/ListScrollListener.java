/*
 * Drives the side effects of scrolling the second-hand list. Scroll-state changes pause Glide
 * image requests while the user drags or flings and resume them when the list goes idle. Each
 * scroll position update goes to the ScrollHelper, pauses or resumes the adapter's headline view,
 * and passes the adapter's header offset to the sort-tag controller together with the controller's
 * header title view.
 */
package com.dormevio.zhiyue.android.view.activity.main.sub;

import android.app.Activity;
import android.widget.AbsListView;

import com.bumptech.glide.Glide;
import com.dormevio.zhiyue.android.view.activity.main.CardOpener;
import com.dormevio.zhiyue.android.view.commen.LoadMoreListView;
import com.dormevio.zhiyue.android.view.widget.ScrollHelper;

class ListScrollListener implements LoadMoreListView.LoadMoreScrollListener {
    final SecondHandViewController controller;
    final ScrollHelper scrollHelper;
    final CardOpener host;

    ListScrollListener(SecondHandViewController controller,
                       ScrollHelper scrollHelper, CardOpener host) {
        this.controller = controller;
        this.scrollHelper = scrollHelper;
        this.host = host;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Each branch casts host.getContext() to Activity, so the host context must be an
        // Activity; any other scroll state is ignored.
        switch (scrollState) {
            case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
                Glide.with((Activity) host.getContext()).resumeRequests();
                break;
            case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
                Glide.with((Activity) host.getContext()).pauseRequests();
                break;
            case AbsListView.OnScrollListener.SCROLL_STATE_FLING:
                Glide.with((Activity) host.getContext()).pauseRequests();
                break;
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {
        scrollHelper.onScroll(view, firstVisibleItem, visibleItemCount,
                totalItemCount);

        // The headline keeps running while row 0 or 1 is the first visible row and is paused from
        // row 2 onward.
        if (firstVisibleItem > 1) {
            controller.adapter.pauseHeadline();
        } else {
            controller.adapter.resumeHeadline();
        }

        // getHeaderOffset builds the adapter's HeadlineView if it does not exist yet, so a scroll
        // can create the header.
        int headerOffset = controller.adapter.getHeaderOffset();
        controller.sortTagController.onListScroll(view, firstVisibleItem,
                visibleItemCount, totalItemCount, headerOffset,
                controller.headerTitleView);
    }
}
