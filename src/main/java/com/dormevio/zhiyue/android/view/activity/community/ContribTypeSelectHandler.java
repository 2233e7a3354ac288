/*
 * Reacts to a choice in the contribution type menu: the all-messages and block-list entries open
 * their own screens, and every other type is shown from the in-memory list or fetched remotely.
 * Cached lists are displayed at once. Remote loads report back through a per-request callback,
 * which updates the header label, stops the refresh, and then shows either the list or a toast
 * with the error.
 */
package com.dormevio.zhiyue.android.view.activity.community;

import android.content.Intent;

import com.dormevio.zhiyue.android.api.cache.ContribFilter;
import com.dormevio.zhiyue.android.api.cache.DataLoadPolicy;
import com.dormevio.zhiyue.android.model.meta.contrib.ContribList;
import com.dormevio.zhiyue.android.utils.ToastUtils;
import com.dormevio.zhiyue.android.view.activity.community.blocklist.BlockListActivity;
import com.dormevio.zhiyue.android.view.activity.community.message.ContribMessageActivity;
import com.dormevio.zhiyue.android.view.loader.ContribManager;

public class ContribTypeSelectHandler implements ContribTypeMenu.OnTypeSelectedListener {
    final ContribListView viewHolder;
    final CommunityPage.PageContext pageContext;
    final ContribManager contribManager;
    final String userId;

    public ContribTypeSelectHandler(String userId, ContribListView viewHolder, CommunityPage.PageContext pageContext, ContribManager contribManager) {
        this.viewHolder = viewHolder;
        this.pageContext = pageContext;
        this.contribManager = contribManager;
        this.userId = userId;
    }

    @Override
    public void onTypeSelected(ContribFilter.Type type, boolean forceRefresh) {
        // Only ALL_MESSAGE and BLACK_LIST leave this page, and forceRefresh has no effect for
        // them.
        switch(type) {
        case ALL_MESSAGE:
            ContribMessageActivity.start(this.pageContext.context);
            break;
        case BLACK_LIST:
            Intent intent = new Intent(this.pageContext.context, BlockListActivity.class);
            this.pageContext.context.startActivity(intent);
            break;
        default:
            this.loadContribs(type, forceRefresh);
        }

    }

    private void loadContribs(ContribFilter.Type type, boolean forceRefresh) {
        ContribList cachedList = this.pageContext.getModel().getContribManagers().getContribList(type);
        // use the list kept in memory unless a refresh is forced or nothing is cached
        if(forceRefresh || cachedList == null) {
            this.contribManager.loadContribs(this.userId, DataLoadPolicy.CacheSource.REMOTE_FIRST, type, new ContribTypeSelectHandler.ContribCallback(type));
        } else {
            // Order matters here: the reset starts the refresh and updateMessage then finishes it,
            // so the spinner is stopped before the cached list is drawn.
            this.viewHolder.resetAndRefresh();
            this.updateMessage(type);
            this.showList(DataLoadPolicy.CacheSource.MEMORY, type, cachedList);
        }

    }

    /**
     * Hands the list to the view, then updates its last-refresh time.
     */
    private void showList(DataLoadPolicy.CacheSource source, ContribFilter.Type type, ContribList list) {
        this.viewHolder.showContribList(type, list);
        this.viewHolder.refreshView();
    }

    /**
     * Sets the header to the menu label for the type and ends the refresh, so both the cached path
     * and remote results stop the spinner here.
     */
    private void updateMessage(ContribFilter.Type type) {
        String message = ContribTypeMenu.getTypeName(type, this.pageContext.getTypeLabels());
        this.viewHolder.setMessage(message);
        this.viewHolder.finishRefresh();
    }

    class ContribCallback implements ContribManager.Callback {
        /**
         * Remembers which type was requested, so the result is labelled and shown under that type.
         */
        final ContribFilter.Type contribType;

        public ContribCallback(ContribFilter.Type contribType) {
            this.contribType = contribType;
        }

        @Override
        public void onContribsLoaded(DataLoadPolicy.CacheSource source, ContribManager.Result result) {
            ContribTypeSelectHandler.this.updateMessage(this.contribType);
            // On an error the label is still updated, but the list already on screen is left as it
            // is.
            if(result.e != null) {
                ToastUtils.showError(ContribTypeSelectHandler.this.pageContext.context, result.e);
            } else {
                ContribTypeSelectHandler.this.showList(source, this.contribType, result.contribList);
            }

        }

        @Override
        public void onError() {
            // Clears the list and puts the view back into the refreshing state.
            ContribTypeSelectHandler.this.viewHolder.resetAndRefresh();
        }
    }
}
