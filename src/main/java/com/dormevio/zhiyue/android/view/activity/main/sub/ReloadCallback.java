package com.dormevio.zhiyue.android.view.activity.main.sub;

import com.dormevio.zhiyue.android.api.cache.DataLoadPolicy.ApiResponse;
import com.dormevio.zhiyue.android.model.meta.card.CardLink;
import com.dormevio.zhiyue.android.model.meta.sp.SpItemList;
import com.dormevio.zhiyue.android.utils.StringUtils;
import com.dormevio.zhiyue.android.utils.ToastUtils;
import com.dormevio.zhiyue.android.view.badge.BadgeUpdater;
import com.dormevio.zhiyue.android.view.task.CardListService;
import com.dormevio.zhiyue.android.view.task.CollectApi;

/**
 * Result of a load of the second-hand tab. The link holds every offer loaded so far, so it
 * replaces the list; refresh goes back to the top, a further page keeps the position.
 */
class ReloadCallback implements CollectApi.FeedCallback {

	final SecondHandTabController owner;
	final boolean refresh;

	ReloadCallback(SecondHandTabController owner, boolean refresh) {
		this.owner = owner;
		this.refresh = refresh;
	}

	@Override
	public void onLoadStart(CardListService.LoadingEvent evt) {
		if (refresh && !owner.subController.isRefreshing())
			owner.subController.setNoMore(false);
	}

	@Override
	public void onLoadResult(CardLink link, int errorCode, ApiResponse response, Exception e) {
		owner.host.navigateNext();
		owner.subController.finishRefresh();
		if (link != null) {
			owner.subController.bindLink(link, refresh);
			BadgeUpdater.refreshClipBadge(owner.host.context, owner.clipParams.getClipId());
		} else {
			loadFailed(e);
		}
	}

	@Override
	public void onShops(SpItemList shops, Exception e) {
		owner.host.navigateNext();
		owner.subController.finishRefresh();
		if (shops != null) {
			owner.subController.bindShops(shops, refresh);
		} else {
			loadFailed(e);
		}
	}

	/** A failed load shows the error, if it has a message, and ends the list. */
	private void loadFailed(Exception e) {
		if (e != null && StringUtils.isNotBlank(e.getMessage()))
			ToastUtils.showError(owner.host.getContext(), e);
		owner.subController.setNoMore(true);
	}

	@Override
	public void onCancelled() {
		owner.host.navigateNext();
		owner.subController.finishRefresh();
	}
}
