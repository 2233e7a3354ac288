package com.dormevio.zhiyue.android.view.task;

import com.dormevio.zhiyue.android.api.ZhiyueApi;
import com.dormevio.zhiyue.android.api.cache.DataLoadPolicy.CacheSource;
import com.dormevio.zhiyue.android.api.cache.DataLoadPolicy.ApiResponse;
import com.dormevio.zhiyue.android.api.model.meta.ActionMessage;
import com.dormevio.zhiyue.android.model.ZhiyueModel;
import com.dormevio.zhiyue.android.model.meta.article.Article;
import com.dormevio.zhiyue.android.model.meta.card.CardLink;
import com.dormevio.zhiyue.android.model.meta.card.CardMetaAtom;
import com.dormevio.zhiyue.android.model.manager.SpItemsManager;
import com.dormevio.zhiyue.android.model.meta.clip.ClipMetaList;
import com.dormevio.zhiyue.android.model.meta.sp.SpItem;
import com.dormevio.zhiyue.android.model.meta.sp.SpItemList;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Feeds of collected items (a column's second-hand feed, a shop category's shops, the user's liked
 * feed) and removal of a collected shop. defaultSort false sorts the feed by time.
 */
public class CollectApi {

    public interface FeedCallback {
        void onLoadStart(CardListService.LoadingEvent evt);

        void onLoadResult(CardLink link, int errorCode, ApiResponse response, Exception e);

        void onCancelled();

        /** A shop category's shops loaded so far, or null with the exception when the load failed. */
        default void onShops(SpItemList shops, Exception e) {
        }
    }

    static final String SORT_TIME = "time";

    final ZhiyueModel model;

    public CollectApi(ZhiyueModel model) {
        this.model = model;
    }

    public void loadClipFeed(String clipId, boolean defaultSort, ApiResponse apiResponse,
                             FeedCallback callback) {
        if (loadShops(clipId, false, callback))
            return;
        new CardListService(model).loadFeed(clipId, null, defaultSort ? null : SORT_TIME, model.getUserId(),
                CacheSource.REMOTE_FIRST, false, apiResponse, callback);
    }

    public void loadClipFeed(String clipId, FeedCallback callback) {
        if (loadShops(clipId, true, callback))
            return;
        new CardListService(model).loadFeed(clipId, null, null, model.getUserId(), CacheSource.REMOTE_ONLY,
                true, new ApiResponse(), callback);
    }

    /**
     * A clip that is no column of the app is a shop category: its shops come from its
     * SpItemsManager, the first page or, with more, the next. False for a column.
     */
    private boolean loadShops(final String catId, final boolean more, final FeedCallback callback) {
        ClipMetaList clips = model.getAppClips();
        if (catId == null || clips == null || clips.getClip(catId) != null)
            return false;
        new ActionTask<SpItemList>() {
            @Override
            protected SpItemList doAction() throws Exception {
                SpItemsManager shops = model.getSpManagers().getItemManagers().grab(catId);
                if (more)
                    shops.getMore(new ApiResponse());
                else
                    shops.getNewRemote(new ApiResponse());
                return shops.getList();
            }
        }.setCallback(new ActionTask.Callback<SpItemList>() {
            @Override
            public void handle(Exception e, SpItemList shops, int what) {
                callback.onShops(shops, e);
            }
        }).execute();
        return true;
    }

    /** The liked articles, newest like first, or with defaultSort false newest article first. */
    public void loadMyLikeFeed(final boolean defaultSort, FeedCallback callback) {
        new CardListService.FeedLoad(callback, new CardListService.LoadingEvent(null, false), new ApiResponse()) {
            @Override
            CardLink load() {
                List<Article> liked = model.getMyLikedManager().getLikedArticles();
                if (!defaultSort) {
                    Collections.sort(liked, new Comparator<Article>() {
                        @Override
                        public int compare(Article a, Article b) {
                            return Long.compare(b.getArticleTime(), a.getArticleTime());
                        }
                    });
                }
                CardLink link = new CardLink(null);
                for (Article article : liked) {
                    link.getAtoms().add(new CardMetaAtom(article.getItemId(), article, null, null));
                }
                return link;
            }
        }.execute();
    }

    /** The liked list is held whole, so a further page is the same list. */
    public void loadMyLikeFeed(FeedCallback callback) {
        loadMyLikeFeed(true, callback);
    }

    /** Removes a shop from the user's collection; shopId, when given, is used instead of the item's. */
    public void cancelCollect(final String shopId, final SpItem item, ActionTask.ActionCallback<ActionMessage> callback) {
        new ActionTask<ActionMessage>() {
            @Override
            protected ActionMessage doAction() throws Exception {
                return ZhiyueApi.getInstance().removeSpFavorite(shopId != null ? shopId : item.getId());
            }
        }.setCallback(callback).execute();
    }
}
