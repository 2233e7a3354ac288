/*
 * Builds and drives the second-hand list screen: it inflates the layout, creates the list adapter,
 * the sort-tag controller and the scroll listener, and places its view into the detail container.
 * Card links arrive through bindLink, which also attaches the adapter, or through
 * updateWithScroll, which applies a pending RefreshMode scroll. Both go through applyLink to set
 * the data, attach the pull-to-refresh listener and choose the footer state.
 * refreshWithoutListener detaches the refresh listener, and finishRefresh and applyLink attach it
 * again. Clicks on list rows and on plain headline articles are tracked and passed to the
 * BaseListPage.
 */
package com.dormevio.zhiyue.android.view.activity.main.sub;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.ZhiyueApplication;
import com.dormevio.zhiyue.android.model.meta.card.CardLink;
import com.dormevio.zhiyue.android.model.meta.card.CardMetaAtom;
import com.dormevio.zhiyue.android.model.meta.clip.LastUpdateTime;
import com.dormevio.zhiyue.android.model.meta.second_hand.SecondHandPortalData;
import com.dormevio.zhiyue.android.utils.ActionTracker;
import com.dormevio.zhiyue.android.utils.LayoutConstants;
import com.dormevio.zhiyue.android.utils.Logger;
import com.dormevio.zhiyue.android.utils.StringUtils;
import com.dormevio.zhiyue.android.utils.bitmap.BitmapUtils2;
import com.dormevio.zhiyue.android.api.log.LogEvent;
import com.dormevio.zhiyue.android.view.activity.article.topic.NormalListTagView;
import com.dormevio.zhiyue.android.view.activity.main.BaseListPage;
import com.dormevio.zhiyue.android.view.activity.main.CardOpener;
import com.dormevio.zhiyue.android.view.activity.main.ClipListParams;
import com.dormevio.zhiyue.android.view.activity.main.MainCallbacks;
import com.dormevio.zhiyue.android.view.commen.LinkNavigator;
import com.dormevio.zhiyue.android.view.commen.LoadMoreListView;
import com.dormevio.zhiyue.android.view.widget.HeadlineView;
import com.dormevio.zhiyue.android.view.widget.ScrollHelper;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

public class SecondHandViewController {
    final ClipListParams clipParams;
    final CardOpener host;
    final ViewGroup container;
    final BaseListPage actionListener;
    final MainCallbacks parentListener;
    final LoadMoreListView listView;
    final SecondHandListAdapter adapter;
    final SortTagController sortTagController;
    private final View view;
    /**
     * One-shot scroll request that the next updateWithScroll uses and then resets to INVALID.
     */
    RefreshMode refreshMode = RefreshMode.INVALID;
    /**
     * The same instance is attached again each time the refresh listener is restored.
     */
    PullToRefreshBase.e<ListView> refreshListener = new PullRefreshListener(this);
    View headerTitleView;


    private class HeadlineActionListener implements HeadlineView.HeadlineListener {

        @Override
        public void onHeadlinePage(int location, int count) {
        }

        @Override
        public void onHeadlineClick(CardMetaAtom atom, int position) {
            // A mixed-feed item navigates through its own link and logs a feed click when it has
            // feed info, or a link event otherwise; plain article atoms are passed to the
            // BaseListPage instead.
            if (atom.getMixFeedItemBvo() != null) {
                LinkNavigator.navigate((Activity) host.getContext(), atom.getMixFeedItemBvo());
                if (atom.getMixFeedItemBvo().getFeedInfo() != null) {
                    ActionTracker.trackFeedClick(atom.getMixFeedItemBvo().getFeedInfo().getFeedId(), atom.getMixFeedItemBvo().getFeedInfo().getPosition(), "", atom.getMixFeedItemBvo().getLinkId(), "1");
                } else {
                    if (atom.getMixFeedItemBvo().getLink() != null) {
                        // position + 1 makes the logged position one-based.
                        ActionTracker.track(LogEvent.createEvent(clipParams.getClipId(),
                                atom.getMixFeedItemBvo().getLink().getId(),
                                position + 1, LogEvent.NoticeMode.UNKNOW));
                    }
                }

            } else {

                actionListener.onAtomSelected(atom);
                String articleId = atom.getArticleId();

                ActionTracker.track(LogEvent.createEvent(clipParams.getClipId(),
                        articleId, position + 1,
                        LogEvent.getNoticeMode(atom.getArticle())));

                // The click's cl value is the stored SQ_ARGS when both it and the current sq are
                // non-blank; otherwise it is the article's clip id.
                if (!StringUtils.isBlank(ZhiyueApplication.getInstance().getDataStatistic().getCurrentSq()) && !StringUtils.isBlank(ZhiyueApplication.getInstance().getDataStatistic().SQ_ARGS)) {
                    ZhiyueApplication.getInstance().getDataStatistic().setCurrentCl("cl_pic", ZhiyueApplication.getInstance().getDataStatistic().SQ_ARGS);
                } else {
                    ZhiyueApplication.getInstance().getDataStatistic().setCurrentCl("cl_pic", atom.getArticle().getClipId());
                }
            }
        }
    }

    public SecondHandViewController(CardOpener host, ClipListParams clipParams,
                                    BaseListPage actionListener, MainCallbacks parentListener, ViewGroup detailContainer) {
        this.host = host;
        this.clipParams = clipParams;
        this.actionListener = actionListener;
        this.parentListener = parentListener;
        this.container = detailContainer;

        // The adapter is created here but is only set on the list in bindLink.
        view = host.getInflater().inflate(R.layout.secondhand_main, null);

        listView = (LoadMoreListView) view.findViewById(R.id.maFin_list);
        listView.setNoDataText("暂无内容");
        adapter = new SecondHandListAdapter(host, actionListener, new HeadlineActionListener(), this, clipParams);

        // These lookups cast host.getContext() to Activity, so the host context must be an
        // Activity.
        NormalListTagView main_frame_nltv = (NormalListTagView) ((Activity) host.getContext()).findViewById(R.id.main_frame_nltv);

        // getTagView builds the adapter's HeadlineView, so the header exists from construction on.
        NormalListTagView nltv = adapter.getTagView();

        headerTitleView = ((Activity) host.getContext()).findViewById(R.id.header_title);

        // The sort-tag controller links the activity-level tag view with the tag view inside the
        // header.
        sortTagController = new SortTagController(main_frame_nltv, nltv, clipParams.getClipId(), clipParams.getSort(),
                new SortListener(this, actionListener));

        final ScrollHelper scrollHelper = new ScrollHelper(host.getContext(),
                detailContainer);

        listView.setOnScrollListener(new ListScrollListener(this, scrollHelper, host));

    }

    public void setRefreshing() {
        Logger.debug("SecondHandViewController", "setRefreshing");
        listView.setRefreshing();
    }

    public void setLoadingData() {
        listView.setLoadingData();
    }

    /**
     * The listener is detached first, so any refresh callback fired by setRefreshing reaches no
     * listener; finishRefresh attaches it again.
     */
    public void refreshWithoutListener() {
        listView.setOnRefreshListener((PullToRefreshBase.e) null);
        setRefreshing();
    }

    public boolean canLoadMore() {
        return listView.canLoadMore();
    }

    public boolean isRefreshing() {
        return listView.isRefreshing();
    }

    /**
     * Clears the parent's refreshing flag as well as the list's, then restores the listener that
     * refreshWithoutListener may have removed.
     */
    public void finishRefresh() {
        Logger.debug("SecondHandViewController", "onRefreshComplete");
        parentListener.setRefreshing(false);
        listView.finishRefresh();
        listView.setOnRefreshListener(refreshListener);
    }

    public void pauseChildren() {
        if (adapter != null)
            adapter.pauseHeadline();
        if (sortTagController != null)
            sortTagController.onPause();
    }

    public void resumeChildren() {
        if (adapter != null)
            adapter.resumeHeadline();
        if (sortTagController != null)
            sortTagController.onResume();
    }

    /**
     * INVALID means no scroll is pending; TOP selects row 0, OVER_BODY_SORT selects row 2, and
     * KEEP leaves the position alone.
     */
    public static enum RefreshMode {
        INVALID, KEEP, TOP, OVER_BODY_SORT
    }

    public void refreshFooter() {
        resetFooter(adapter.getCardLink());
    }

    public void notifyDataSetChanged() {
        resetFooter(adapter.getCardLink());
        adapter.notifyDataSetChanged();
    }

    /**
     * A pending RefreshMode takes precedence over scrollToTop and is cleared after use. Without
     * one, the list jumps to the top only when asked and the new link has atoms.
     */
    public void updateWithScroll(CardLink sub, CardLink.ShowType showType,
                                 boolean scrollToTop) {
        Logger.debug("SecondHandViewController", "notifyDataSetChanged(, , )");
        applyLink(sub);
        adapter.notifyDataSetChanged();
        if (refreshMode != RefreshMode.INVALID) {
            switch (refreshMode) {
                case TOP:
                    listView.setSelection(0);
                    break;
                case OVER_BODY_SORT:
                    listView.setSelection(2);
                    break;
                default:
                    break;
            }
            refreshMode = RefreshMode.INVALID;
        } else {
            if (scrollToTop && sub.atomSize() > 0) {
                listView.getRefreshableView().setSelection(0);

            }
        }
    }

    /**
     * Cancels image loads and recycles list bitmaps before emptying the adapter. With destroyDraw
     * the view stays attached and the footer shows no data; without it the container's drawing
     * cache and children are removed, which detaches this view until bindLink adds it again.
     */
    public void clear(boolean destroyDraw) {
        host.getBitmapLoader().cancelAll();
        BitmapUtils2.recycleBitmaps(listView);
        adapter.clear();
        if (destroyDraw)
            resetFooter(null);
        else {
            container.destroyDrawingCache();
            container.removeAllViews();
        }
    }

    /**
     * Replaces whatever the container holds with this controller's view at full size.
     */
    public void bindLink(CardLink sub, CardLink.ShowType showType) {
        Logger.debug("SecondHandViewController", "setData()");
        applyLink(sub);
        listView.setAdapter(adapter);

        container.destroyDrawingCache();
        container.removeAllViews();
        container.addView(view, LayoutConstants.FILL_PARAMS);
    }

    public void bindPortalData(SecondHandPortalData portalData) {
        adapter.bindPortalData(portalData, clipParams.getClipId());
    }


    /**
     * An empty clip id skips both saving the time to the application and updating the pull header
     * label.
     */
    public void updateLastRefreshTime(String clipId) {
        if (!StringUtils.isEmpty(clipId)) {
            LastUpdateTime lastUpdateTime = new LastUpdateTime(clipId, System.currentTimeMillis());
            host.getApplication().setLastUpdateTime(lastUpdateTime);
            listView.getHeaderLoadingLayout().setLastUpdatedLabel(
                    lastUpdateTime.toString());
        }
    }

    private void applyLink(CardLink sub) {
        adapter.setCardLink(sub);
        listView.setOnRefreshListener(refreshListener);
        resetFooter(sub);
    }

    /**
     * position arrives as an adapter row and is shifted to an atom index. With pinnedCount 2, row
     * 1 becomes index 0 and is logged as cl_list because position > 0 fails; row 2 becomes index
     * 1, whose row type is 2, and is logged as article_top.
     */
    public void onItemClick(int position) {
        if (adapter.hasHeaderItem())
            position--;
        CardMetaAtom cardMetaAtom = adapter.getAtom(position);
        if (cardMetaAtom != null) {
            if (adapter.hasHeaderItem()) {
                if (position > 0 && adapter.getItemViewType(position + 1) == 2) {
                    ZhiyueApplication.getInstance().getDataStatistic().setCurrentCl("article_top", cardMetaAtom.getClip().getMeta().getItemId());
                } else {
                    ZhiyueApplication.getInstance().getDataStatistic().setCurrentCl("cl_list", cardMetaAtom.getArticle().getItemId());
                }
            } else {
                if (adapter.getItemViewType(position) == 2) {
                    ZhiyueApplication.getInstance().getDataStatistic().setCurrentCl("article_top", cardMetaAtom.getClip().getMeta().getItemId());
                } else {

                    ZhiyueApplication.getInstance().getDataStatistic().setCurrentCl("cl_list", cardMetaAtom.getArticle().getItemId());
                }
            }

            actionListener.onAtomSelected(cardMetaAtom);
            // The event carries the one-based position, the pinned flag and the adapter's pinned
            // count, and is tagged with the second-hand source.
            LogEvent.EventInfo eventInfo = BaseListPage.buildEventInfo(cardMetaAtom.getArticleId(), clipParams, cardMetaAtom.isPin(), adapter.getPinnedCount(),
                    position + 1, LogEvent.getNoticeMode(cardMetaAtom.getArticle()));
            eventInfo.source = LogEvent.Source.SECOND_HAND;
            ActionTracker.track(eventInfo);
        }
    }

    /**
     * A null link or one of size 0 shows the no-data footer, and a link reporting noMore shows the
     * end footer; otherwise a LoadMoreListener is installed to fetch the next page.
     */
    private void resetFooter(CardLink sub) {
        Logger.debug("SecondHandViewController", "resetFooter");
        if (sub != null) {
            if (sub.size() == 0) {
                Logger.debug("SecondHandViewController",
                        "resetFooter setNoData() 0");
                listView.setNoData();
            } else if (sub.noMore()) {
                Logger.debug("SecondHandViewController", "resetFooter setNoMoreData()");
                listView.setNoMoreData();
            } else {
                Logger.debug("SecondHandViewController", "resetFooter setMore()");
                listView.setMore(new LoadMoreListener(this));
            }
        } else {
            Logger.debug("SecondHandViewController", "resetFooter setNoData() 1");
            listView.setNoData();
        }
    }

    public String getSort() {
        // Delegates to the sort-tag controller, whose sort was seeded from clipParams in the
        // constructor.
        return sortTagController != null ? sortTagController.getSort() : null;
    }


}
