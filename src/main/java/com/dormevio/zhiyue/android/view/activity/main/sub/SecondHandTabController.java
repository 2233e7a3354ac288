/*
 * Loads feed data for a second-hand list page and hands list and lifecycle work to a SubController
 * built in the constructor. Reloads and refreshes pick the clip feed or the my-like feed from
 * clipParams and wrap the result in a ReloadCallback. When clipParams carries an empty tag, no
 * request is made and the sub-controller is cleared instead. Each network path calls
 * host.navigatePrev() before it loads.
 */
package com.dormevio.zhiyue.android.view.activity.main.sub;

import android.os.Bundle;
import android.view.ViewGroup;

import com.dormevio.zhiyue.android.api.cache.DataLoadPolicy;
import com.dormevio.zhiyue.android.model.ZhiyueModel;
import com.dormevio.zhiyue.android.model.meta.card.CardMetaAtom;
import com.dormevio.zhiyue.android.utils.Logger;
import com.dormevio.zhiyue.android.utils.StringUtils;
import com.dormevio.zhiyue.android.view.task.CollectApi;
import com.dormevio.zhiyue.android.view.activity.main.BaseListPage;
import com.dormevio.zhiyue.android.view.activity.main.CardOpener;
import com.dormevio.zhiyue.android.view.activity.main.ClipListParams;
import com.dormevio.zhiyue.android.view.activity.main.MainCallbacks;
import com.slidingmenu.lib.SlidingMenu;

public class SecondHandTabController extends BaseListPage {

    private final ZhiyueModel zhiyueModel;
    final ClipListParams clipParams;
    final CardOpener host;
    SubController subController = null;
    ViewGroup container;
    private final int sectionIndex;

    public SecondHandTabController(SlidingMenu drawerLayout, ClipListParams clipParams,
                                   CardOpener host, ViewGroup detailContainer,
                                   MainCallbacks listener,
                                   Bundle savedInstanceState, int sectionIndex) {
        this.zhiyueModel = host.getZhiyueModel();
        this.clipParams = clipParams;
        this.host = host;
        this.sectionIndex = sectionIndex;
        container = detailContainer;

        subController = new SubControllerImpl(drawerLayout, host, clipParams,
                this, listener, detailContainer, savedInstanceState, sectionIndex);
    }

    @Override
    public void reload() {
        reloadData(true, false);
    }

    /**
     * Feed types other than CLIP_FEED and MYLIKE_FEED start no request, so the callback is never
     * invoked; defaultSort is passed to either loader.
     */
    private void loadFeed(boolean defaultSort, CollectApi.FeedCallback callback) {
        CollectApi collectApi = new CollectApi(zhiyueModel);
        switch (clipParams.getFeed()) {
            case CLIP_FEED: {
                DataLoadPolicy.ApiResponse apiResponse = new DataLoadPolicy.ApiResponse();
                collectApi
                        .loadClipFeed(clipParams.getClipId(), defaultSort, apiResponse,
                                callback);
                break;
            }
            case MYLIKE_FEED: {
                collectApi.loadMyLikeFeed(defaultSort, callback);
                break;
            }
        }
    }

    /**
     * Chooses the feed the same way as loadFeed, but uses the loader overloads that take no sort
     * flag or response holder; only loadMore calls it.
     */
    private void loadLikeFeed(CollectApi.FeedCallback callback) {
        CollectApi collectApi = new CollectApi(zhiyueModel);
        switch (clipParams.getFeed()) {
            case CLIP_FEED:
                collectApi.loadClipFeed(clipParams.getClipId(), callback);
                break;
            case MYLIKE_FEED:
                collectApi.loadMyLikeFeed(callback);
                break;
        }
    }

    @Override
    public void loadMore() {
        host.navigatePrev();

        // The false flag marks this callback as not a refresh, unlike the reload paths.
        loadLikeFeed(new ReloadCallback(this, false));
    }

    @Override
    public void reloadData(boolean refresh, boolean defaultSort) {
        // An empty tag skips loading and clears the list with destroyDraw set.
        if (StringUtils.isEmpty(clipParams.getTag())) {
            subController.clear(true);
        } else {
            host.navigatePrev();
            loadFeed(defaultSort, new ReloadCallback(this, refresh));
        }
    }

    @Override
    public void refreshList(boolean menualRefresh) {
        if (StringUtils.isEmpty(clipParams.getTag())) {
            subController.clear(true);
        } else {
            Logger.debug("SpEvent", "list refresh");
            host.navigatePrev();

            // A manual refresh only puts the list into its refreshing state; an automatic one
            // loads the feed directly with the default sort and a refresh callback.
            if (menualRefresh) {
                Logger.debug("SpEvent", "list refresh : menualRefresh");
                subController.setRefreshing();
            } else {
                Logger.debug("SpEvent", "list refresh : not menualRefresh");
                loadFeed(true, new ReloadCallback(this, true));
            }
        }
    }

    @Override
    public void resetList(boolean destroyDraw) {
        // Ends a running refresh and closes the load-more footer before the sub-controller clears
        // its content.
        if (subController.isRefreshing())
            subController.finishRefresh();

        if (subController.canLoadMore())
            subController.setNoMore(true);

        subController.clear(destroyDraw);
    }

    @Override
    public void onAtomSelected(CardMetaAtom atom) {
    }

    @Override
    public void onResume() {
        // Each lifecycle call runs the base implementation first and reaches the sub-controller
        // only when it is not null.
        super.onResume();
        if (subController != null)
            subController.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (subController != null)
            subController.onDestroy();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (subController != null)
            subController.onSaveInstanceState(outState);
    }

    @Override
    public void onPause() {
        super.onPause();
        if (subController != null)
            subController.onPause();
    }

}
