/*
 * Handles taps on headline banner items on behalf of a DistrictMenuController. A banner atom that
 * carries a mixed feed item goes through FeedNavigator and is logged as a feed or link action.
 * Otherwise the atom's article flags are read into booleans, and the article is opened through
 * ArticleLauncher and logged as a home page event. The controller supplies the activity and the
 * app's current title, and scroll changes are ignored.
 */
package com.dormevio.zhiyue.android.view.navigation;

import com.dormevio.zhiyue.android.model.meta.card.CardMetaAtom;
import com.dormevio.zhiyue.android.utils.ActionTracker;
import com.dormevio.zhiyue.android.utils.StringUtils;
import com.dormevio.zhiyue.android.utils.ArticleLauncher;
import com.dormevio.zhiyue.android.view.commen.FeedNavigator;
import com.dormevio.zhiyue.android.api.log.LogEvent;
import com.dormevio.zhiyue.android.view.widget.HeadLineView;

class BannerClickListener implements HeadLineView.HeadLineListener {
    /**
     * Supplies the activity and the application, so this listener is tied to one controller for
     * its whole life.
     */
    final DistrictMenuController controller;

    BannerClickListener(DistrictMenuController controller) {
        this.controller = controller;
    }

    @Override
    public void onScrollChanged(int currentItem, int itemsSize) {

    }

    @Override
    public void onBannerClick(CardMetaAtom atom, int index) {
        // Feed items take priority, and the article branch below runs only when no feed item is
        // attached.
        if (atom.getMixFeedItemBvo() != null) {
            FeedNavigator.navigate(controller.activity, atom.getMixFeedItemBvo(), "banner", index);
            if (atom.getMixFeedItemBvo().getFeedInfo() != null) {
                // Feed-backed items are logged with the feed's own position, not the banner index.
                ActionTracker.trackFeed(atom.getMixFeedItemBvo().getFeedInfo().getFeedId(),
                        atom.getMixFeedItemBvo().getFeedInfo().getPosition(),
                        "",
                        atom.getMixFeedItemBvo().getLinkId(),
                        "1");
            } else if (atom.getMixFeedItemBvo().getLink() != null) {
                // Link-only items are logged against the home page with a 1-based position, so
                // index 0 is reported as 1.
                ActionTracker.track(LogEvent.build(LogEvent.Page.HOME_PAGE,
                        atom.getMixFeedItemBvo().getLink().getId(),
                        index + 1,
                        LogEvent.NoticeMode.UNKNOW));

            }
        } else {
            // Each flag is on only when its value is exactly 1. This branch reads getArticle()
            // with no null check, so it expects every atom without a feed item to carry an
            // article.
            boolean likeAble = atom.getArticle().getLikeAble() == 1;
            boolean share = atom.getArticle().getShare() == 1;
            int eventId = atom.getArticle().getAction();
            atom.getArticle().getTitle();
            boolean article = atom.getArticle().getHref() == 1;
            boolean cmtAble = atom.getArticle().getCmtAble() == 1;
            String clipId = atom.getArticle().getClipId();
            // Null clip_id on the article, use any clip_id if it is a clip
            // card.
            if (StringUtils.isBlank(clipId) && atom.getClip() != null
                    && atom.getClip().getMeta() != null)
                clipId = atom.getClip().getMeta().getId();

            // The boolean returned by openArticle is ignored here, unlike in
            // DistrictMenuController.onArticleClick, so the event below is logged whatever the
            // result.
            ArticleLauncher.openArticle(controller.getActivity(), controller.app.getCurrentTitle(), atom, likeAble, share, article,
                    cmtAble, true, clipId, eventId);
            ActionTracker.track(LogEvent.build(LogEvent.Page.HOME_PAGE,
                    atom.getArticle().getId(), index + 1,
                    LogEvent.noticeModeOf(atom.getArticle())));
        }

    }
}
