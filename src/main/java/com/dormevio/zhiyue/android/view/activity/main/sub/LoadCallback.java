/*
 * Handles the outcome of the list load that SecondHandListDelegate.loadData starts, reading the
 * delegate's adapter, params and host through its package-private fields. Every completion,
 * cancelled or not, ends the refresh indicator and calls navigateNext on the host, answering the
 * navigatePrev the delegate issues before loading. A finished load also starts the delegate's
 * posts task. It then fills the list from the returned link, or, on an exception or a null link,
 * binds an empty CardLink for the clip.
 */
package com.dormevio.zhiyue.android.view.activity.main.sub;

import android.os.Handler;

import com.dormevio.zhiyue.android.api.cache.DataLoadPolicy.ApiResponse;
import com.dormevio.zhiyue.android.model.meta.card.CardLink;
import com.dormevio.zhiyue.android.utils.Logger;
import com.dormevio.zhiyue.android.utils.StringUtils;
import com.dormevio.zhiyue.android.utils.ToastUtils;
import com.dormevio.zhiyue.android.utils.stat.EventLogger;
import com.dormevio.zhiyue.android.view.task.CardListService;

class LoadCallback implements CardListService.ListLoadCallback {
	final SecondHandListDelegate owner;
	/**
	 * True sends the result through updateWithScroll and false binds it afresh; the value comes
	 * from loadData's isRerfresh argument.
	 */
	final boolean append;

	LoadCallback(SecondHandListDelegate owner, boolean append) {
		this.owner = owner;
		this.append = append;
	}

	@Override
	public void onCancelled() {
        Logger.d("SecondHandEvent", "list:load:onCancelled()");
		owner.listAdapter.finishRefresh();
		owner.listHost.navigateNext();
		EventLogger.logEvent(owner.listHost.getContext(), "load cancelled");
	}

    @Override
    public void onLoadResult(CardLink link, int errorCode, ApiResponse response, Exception e) {
        // This runs before the result is examined, so the posts task starts after success, a null
        // link and an exception alike.
        owner.loadPostsAsync();

        owner.listAdapter.finishRefresh();
        owner.listHost.navigateNext();

        if (e == null) {
            if (link != null) {
                // The Handler binds to the calling thread's Looper, so the runnable runs about 10
                // ms later, after the adapter update below has been made in this same call.
                new Handler().postDelayed(new DelayedLoadRunnable(LoadCallback.this), 10);

                if (append) {
                    owner.listAdapter.updateWithScroll(link, owner.listParams.showType, true);
                    owner.listAdapter.updateLastRefreshTime(owner.listParams.getFeedKey());
                } else {
                    owner.listAdapter.bindLink(link, owner.listParams.showType);
                    owner.listAdapter.updateLastRefreshTime(owner.listParams.getFeedKey());
                }
                EventLogger.logEvent(owner.listHost.getContext(), "load success");
                EventLogger.logApiResult(owner.listHost.getContext(), "success", response);
                // Returning here keeps the empty-link fallback at the end for the null-link and
                // exception cases only.
                return;
            } else {
                EventLogger.logEvent(owner.listHost.getContext(), "load unkwon error");
                EventLogger.logApiResult(owner.listHost.getContext(), "unkown error", response);
            }
        } else {
            EventLogger.logApiResult(owner.listHost.getContext(), "exception", response);
            if (StringUtils.isNotBlank(e.getMessage())) {
                ToastUtils.showError(owner.listHost.getContext(), e);
                EventLogger.logEvent(owner.listHost.getContext(), "load failed " + e.getMessage());
            } else {
                EventLogger.logEvent(owner.listHost.getContext(), "load failed, no exception msg");
            }
        }

        // on failure, show an empty link for this clip
        owner.listAdapter.bindLink(new CardLink(owner.listParams.clipId), owner.listParams.showType);
    }

	@Override
	public void onLoadStart(CardListService.LoadingEvent evt) {
        owner.listAdapter.setLoadingData();
	}
}
