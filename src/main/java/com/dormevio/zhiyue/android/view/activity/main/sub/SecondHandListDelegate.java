/*
 * Drives the second-hand listing page: it owns the view controller, sends load, refresh and
 * load-more requests to CardListService, and receives their results through LoadCallback,
 * RefreshCallback and LoadMoreCallback. Those callbacks read listAdapter, listParams, listHost and
 * sort directly, so the fields stay package-private. Each request is preceded by navigatePrev on
 * the host, and the callbacks answer it with navigateNext. When a returning activity reports
 * RESULT_OK, onActivityResult shows a share dialog from its extras and starts a refresh.
 */
package com.dormevio.zhiyue.android.view.activity.main.sub;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;

import com.dormevio.zhiyue.android.ZhiyueApplication;
import com.dormevio.zhiyue.android.api.model.meta.ImageInfo;
import com.dormevio.zhiyue.android.model.meta.card.CardMetaAtom;
import com.dormevio.zhiyue.android.model.meta.second_hands.SecondHandPostActionMessage;
import com.dormevio.zhiyue.android.utils.ArticleLauncher;
import com.dormevio.zhiyue.android.utils.StringUtils;
import com.dormevio.zhiyue.android.view.activity.admin.ShareDialog;
import com.dormevio.zhiyue.android.view.activity.community.ShareContent2;
import com.dormevio.zhiyue.android.view.activity.community.SmsShareContent;
import com.dormevio.zhiyue.android.view.activity.main.BaseListPage;
import com.dormevio.zhiyue.android.view.activity.main.CardOpener;
import com.dormevio.zhiyue.android.view.activity.main.ClipListParams;
import com.dormevio.zhiyue.android.view.activity.main.MainCallbacks;
import com.dormevio.zhiyue.android.view.task.CardListService;

import java.util.List;

public class SecondHandListDelegate extends BaseListPage {
    private final CardListService listService;
    final SecondHandViewController listAdapter;
    final ClipListParams listParams;
    final CardOpener listHost;
    /**
     * The sort key read from the adapter at the start of each loadData or refresh. loadMore reuses
     * the last stored value, and RefreshCallback compares it with "new".
     */
    String sort = "";

    ShareDialog shareDialog;
    ArticleLauncher loadingDialog;

    public SecondHandListDelegate(CardListService listService,
                                  ClipListParams listParams,
                                  final CardOpener listHost,
                                  ViewGroup themeContainer,
                                  MainCallbacks callbacks) {

        this.listService = listService;
        this.listParams = listParams;
        this.listHost = listHost;

        // listHost.context must be an Activity, or this cast throws and construction fails.
        loadingDialog = new ArticleLauncher((Activity) listHost.context);
        listAdapter = new SecondHandViewController(listHost, listParams, this,
                callbacks, themeContainer);
    }

    @Override
    public void resetList(boolean fromErrorClip) {
        // Stops any running refresh indicator and resets the footer before clearing, so no loading
        // state carries past the reset.
        if (listAdapter.isRefreshing()) {
            listAdapter.finishRefresh();
        }
        if (listAdapter.canLoadMore()) {
            listAdapter.refreshFooter();
        }

        listAdapter.clear(fromErrorClip);
    }

    @Override
    public void onCardSelected(CardMetaAtom atom) {
        listHost.openCard(atom, listParams);
    }

    @Override
    public void onResume() {
    	if(listAdapter!=null)
            listAdapter.resumeChildren();
    }

    @Override
    public void onPause() {
    	if(listAdapter!=null)
            listAdapter.pauseChildren();
    }

    @Override
    public void refreshAdapter() {
        listAdapter.notifyDataSetChanged();
    }

    @Override
    public void loadMore() {
        listHost.navigatePrev();
        // Passes the sort stored by the last loadData or refresh rather than reading the adapter
        // again.
        listService.loadMore(listParams
                .showTags, listParams.showType, listParams.feed,
                listParams.clipId, listParams.getTag(), sort, new LoadMoreCallback(
                this), listParams.getUserId(), listParams);
    }

    @Override
    public void loadData(boolean isRerfresh, boolean fromErrorClip) {
        listAdapter.refreshWithoutListener();
        listHost.navigatePrev();

        this.sort = listAdapter.getSort();
        // isRerfresh becomes LoadCallback's append flag: true updates the list through
        // updateWithScroll, while false binds the result afresh.
        listService.load(fromErrorClip, listParams.showTags, listParams.showType,
                listParams.feed, listParams.clipId, listParams.getTag(),
                sort, new LoadCallback(this, isRerfresh), listParams.getUserId(),
                listParams);
    }

    @Override
    public void refresh(boolean autoRefresh) {
        this.sort = listAdapter.getSort();

        // An automatic refresh only puts the adapter into its refreshing state; this method sends
        // no request in that case.
        if (autoRefresh) {
            listAdapter.setRefreshing();
        } else {
            listHost.navigatePrev();
            listService.refresh(listParams.showTags, listParams.showType,
                    listParams.feed, listParams.clipId, listParams.getTag(),
                    sort, new RefreshCallback(this), listParams.getUserId(), listParams);
        }
    }

    /**
     * LoadCallback and RefreshCallback call this on every completed load, and each call builds and
     * executes a new task.
     */
    final void loadPostsAsync() {
        new LoadPostsTask(this).setCallback(new LoadPostsCallback(this))
                .execute();
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Activity activity = (Activity) listHost.getContext();
        // requestCode is not checked, so any RESULT_OK result lands here. data must then be
        // non-null, and a missing tradeType defaults to 0.
        if (resultCode == Activity.RESULT_OK) {
            int tradeType = data.getIntExtra("tradeType", 0);
            showShareDialog((SecondHandPostActionMessage.Share) data.getSerializableExtra("share"), tradeType);
            // The refresh starts after the dialog is shown and takes the same path as a user
            // refresh.
            this.refresh(false);
        }
    }

    private void showShareDialog(SecondHandPostActionMessage.Share share, int tradeType) {
        if (share == null) {
            return;
        }

        List<ImageInfo> imgs = null;
        // Without an image id, the share content gets a null image list.
        if (StringUtils.isNotBlank(share.getImageId())) {
            imgs = ShareContent2.singleImageList(share.getImageId());
        }


        SmsShareContent shareContent = new SmsShareContent(null, share.getTitle(),
                share.getId(), "", share.getShareText(), 0,
                share.getCuttURL(), imgs, null, ZhiyueApplication.getInstance()
                .getActiveConfig().getAppName());

        // Nothing is shown when the host's context is not an Activity.
        if (listHost.getContext() instanceof Activity) {
            Activity context = (Activity) listHost.getContext();

            // The dialog is created on first use and reused for later shares.
            if (shareDialog == null) {
                shareDialog = new ShareDialog(context);
            }

            shareDialog.show(context.getWindow().getDecorView(), shareContent, tradeType, 0);
        }

    }
}
