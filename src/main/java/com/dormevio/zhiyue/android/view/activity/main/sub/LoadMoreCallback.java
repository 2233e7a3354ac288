/*
 * Handles the outcome of a "load more" request started by SecondHandListDelegate.loadMore. Each
 * completion, cancellation included, refreshes the adapter's footer and calls navigateNext on the
 * host. A non-null link is merged through updateWithScroll with false as its last argument, where
 * the initial load and refresh pass true. Failures only log and, when the exception has a message,
 * show it as a toast. The rows already bound stay in place, and no posts task is started.
 */
package com.dormevio.zhiyue.android.view.activity.main.sub;

import com.dormevio.zhiyue.android.api.cache.DataLoadPolicy.ApiResponse;
import com.dormevio.zhiyue.android.model.meta.card.CardLink;
import com.dormevio.zhiyue.android.utils.Logger;
import com.dormevio.zhiyue.android.utils.StringUtils;
import com.dormevio.zhiyue.android.utils.ToastUtils;
import com.dormevio.zhiyue.android.utils.stat.EventLogger;
import com.dormevio.zhiyue.android.view.task.CardListService;

/**
 * Callback for user trigger "load more" action.
 */
class LoadMoreCallback implements CardListService.ListLoadCallback {
    final SecondHandListDelegate owner;

    LoadMoreCallback(SecondHandListDelegate owner) {
        this.owner = owner;
    }

    @Override
    public void onCancelled() {
        Logger.d("SecondHandEvent", "list:loadMore:onCancelled()");
        owner.listAdapter.refreshFooter();
        owner.listHost.navigateNext();
        EventLogger.logEvent(owner.listHost.getContext(), "load more cancelled");
    }

    @Override
    public void onLoadResult(CardLink link, int errorCode, ApiResponse response, Exception e) {
        owner.listAdapter.refreshFooter();
        owner.listHost.navigateNext();

        if (e == null) {
            if (link != null) {
                owner.listAdapter.updateWithScroll(link, owner.listParams.showType, false);

                EventLogger.logEvent(owner.listHost.getContext(), "load more success");
                EventLogger.logApiResult(owner.listHost.getContext(), "success", response);
            } else {
                EventLogger.logEvent(owner.listHost.getContext(), "load more unkwon error");
                EventLogger.logApiResult(owner.listHost.getContext(), "unkown error", response);
            }
        } else {
            EventLogger.logApiResult(owner.listHost.getContext(), "exception", response);
            // A null or blank message gets no toast, so that failure shows the user nothing beyond
            // the reset footer.
            if (StringUtils.isNotBlank(e.getMessage())) {
                ToastUtils.showError(owner.listHost.getContext(), e);
                EventLogger.logEvent(owner.listHost.getContext(), "load more failed " + e.getMessage());
            } else {
                EventLogger.logEvent(owner.listHost.getContext(), "load more failed, no exception msg");
            }
        }
    }

    @Override
    public void onLoadStart(CardListService.LoadingEvent evt) {
        owner.listAdapter.setLoadingData();
    }
}
