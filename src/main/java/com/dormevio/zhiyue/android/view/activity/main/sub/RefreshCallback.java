/*
 * Handles the outcome of a user-triggered refresh started by
 * SecondHandListDelegate.refresh(false). A completed refresh starts the delegate's posts task,
 * calls navigateNext on the host and ends the refresh indicator. A cancelled one does the last two
 * but starts no task. A non-null link updates the list, records the feed's last refresh time and
 * refreshes clip badges. An exception shows its message as a toast when it has one, and unlike the
 * initial load callback nothing replaces the list on failure.
 */
package com.dormevio.zhiyue.android.view.activity.main.sub;

import com.dormevio.zhiyue.android.api.cache.DataLoadPolicy.ApiResponse;
import com.dormevio.zhiyue.android.model.meta.card.CardLink;
import com.dormevio.zhiyue.android.utils.StringUtils;
import com.dormevio.zhiyue.android.utils.ToastUtils;
import com.dormevio.zhiyue.android.utils.stat.EventLogger;
import com.dormevio.zhiyue.android.view.badge.BadgeUpdater;
import com.dormevio.zhiyue.android.view.task.CardListService;

/**
 * Callback for user trigger "refresh" action.
 */
class RefreshCallback implements CardListService.ListLoadCallback {
    final SecondHandListDelegate owner;

    RefreshCallback(SecondHandListDelegate owner) {
        this.owner = owner;
    }

    @Override
    public void onCancelled() {
        owner.listAdapter.finishRefresh();
        owner.listHost.navigateNext();
        EventLogger.logEvent(owner.listHost.getContext(), "refresh cancelled");
    }

    @Override
    public void onLoadResult(CardLink link, int errorCode, ApiResponse response, Exception e) {
        owner.loadPostsAsync();

        owner.listHost.navigateNext();
        owner.listAdapter.finishRefresh();

        if (e == null) {
            if (link != null) {
                owner.listAdapter.updateWithScroll(link, owner.listParams.showType, true);
                owner.listAdapter.updateLastRefreshTime(owner.listParams.getFeedKey());
                // owner.sort holds the value read from the adapter when this refresh began; only
                // the "new" sort also refreshes the ctime badge, while the clip badge below is
                // refreshed for every sort.
                if (StringUtils.equals(owner.sort, "new"))
                    BadgeUpdater.refreshCtimeClipBadge(owner.listHost.context, owner.listParams.clipId);
                BadgeUpdater.refreshClipBadge(owner.listHost.context, owner.listParams.clipId);

                EventLogger.logEvent(owner.listHost.getContext(), "refresh success");
                EventLogger.logApiResult(owner.listHost.getContext(), "success", response);
            } else {
                EventLogger.logApiResult(owner.listHost.getContext(), "unkown error", response);
                EventLogger.logEvent(owner.listHost.getContext(), "refresh unkown error");
            }
        } else {
            EventLogger.logApiResult(owner.listHost.getContext(), "exception", response);
            if (StringUtils.isNotBlank(e.getMessage())) {
                ToastUtils.showError(owner.listHost.getContext(), e);
                EventLogger.logEvent(owner.listHost.getContext(), "refresh failed " + e.getMessage());
            } else {
                EventLogger.logEvent(owner.listHost.getContext(), "refresh failed, no exception msg");
            }
        }
    }

    @Override
    public void onLoadStart(CardListService.LoadingEvent evt) {
        owner.listAdapter.setLoadingData();
    }

}
