/*
 * Loads a column's card list in three modes that differ only in cache source and paging: load
 * reads local-first (remote-first after an earlier error), refresh reads the server, and loadMore
 * reads server only and appends. Every mode goes through loadFeed, which runs a FeedLoad
 * AsyncTask: onPreExecute reports the start, doInBackground fetches the page and stores it in the
 * model's ClipManager, and onPostExecute reports the built cards. The ClipManager's kept feed is
 * the shared state that links a first load to the pages after it.
 */
package com.dormevio.zhiyue.android.view.task;

import android.os.AsyncTask;

import com.dormevio.zhiyue.android.api.ZhiyueApi;
import com.dormevio.zhiyue.android.api.cache.DataLoadPolicy.CacheSource;
import com.dormevio.zhiyue.android.api.cache.DataLoadPolicy.ApiResponse;
import com.dormevio.zhiyue.android.api.model.meta.ClipItemPage;
import com.dormevio.zhiyue.android.api.model.meta.MixFeedBvo;
import com.dormevio.zhiyue.android.model.ZhiyueModel;
import com.dormevio.zhiyue.android.model.manager.ClipManager;
import com.dormevio.zhiyue.android.model.meta.card.CardLink;
import com.dormevio.zhiyue.android.view.activity.main.ClipListParams;
import com.dormevio.zhiyue.android.view.activity.main.Feeds;

/**
 * Loads the card list of a column: first page (local copy first), refresh (server) and the next
 * page. Results reach the callback on the main thread.
 */
public class CardListService {

    /**
     * Adds nothing to FeedCallback; it only names the callback type the public load methods take.
     */
    public interface ListLoadCallback extends CollectApi.FeedCallback {
    }

    /** What a started load asks for. */
    public static class LoadingEvent {
        public final String clipId;
        public final boolean more;

        LoadingEvent(String clipId, boolean more) {
            this.clipId = clipId;
            this.more = more;
        }
    }

    /** One load; the link is null when the load failed. */
    abstract static class FeedLoad extends AsyncTask<Void, Void, CardLink> {
        final CollectApi.FeedCallback callback;
        final LoadingEvent event;
        final ApiResponse response;
        /**
         * Written on the background thread in doInBackground and read in onPostExecute, which
         * AsyncTask runs after doInBackground has returned.
         */
        Exception exception;

        FeedLoad(CollectApi.FeedCallback callback, LoadingEvent event, ApiResponse response) {
            this.callback = callback;
            this.event = event;
            this.response = response;
        }

        abstract CardLink load() throws Exception;

        @Override
        protected void onPreExecute() {
            callback.onLoadStart(event);
        }

        @Override
        protected CardLink doInBackground(Void... params) {
            try {
                return load();
            } catch (Exception e) {
                exception = e;
                return null;
            }
        }

        @Override
        protected void onPostExecute(CardLink link) {
            // The error code is 0 when a link came back and -1 when load returned null, which
            // covers both a thrown exception and a missing first page; in the second case
            // exception stays null.
            callback.onLoadResult(link, link != null ? 0 : -1, response, exception);
        }

        @Override
        protected void onCancelled() {
            callback.onCancelled();
        }
    }

    final ZhiyueModel model;

    public CardListService(ZhiyueModel model) {
        this.model = model;
    }

    /** First page; a column that failed before is read from the server. */
    public void load(boolean fromErrorClip, boolean showTags, CardLink.ShowType showType, Feeds.FeedType feed,
                     String clipId, String tag, String sort, ListLoadCallback callback, String userId,
                     ClipListParams params) {
        // Example: fromErrorClip true selects REMOTE_FIRST, so a column whose last load failed
        // goes to the server before the local copy; false selects LOCAL_FIRST.
        loadFeed(clipId, tag, sort, userId, fromErrorClip ? CacheSource.REMOTE_FIRST : CacheSource.LOCAL_FIRST,
                false, new ApiResponse(), callback);
    }

    public void refresh(boolean showTags, CardLink.ShowType showType, Feeds.FeedType feed, String clipId,
                        String tag, String sort, ListLoadCallback callback, String userId,
                        ClipListParams params) {
        loadFeed(clipId, tag, sort, userId, CacheSource.REMOTE, false, new ApiResponse(), callback);
    }

    public void loadMore(boolean showTags, CardLink.ShowType showType, Feeds.FeedType feed, String clipId,
                         String tag, String sort, ListLoadCallback callback, String userId,
                         ClipListParams params) {
        loadFeed(clipId, tag, sort, userId, CacheSource.REMOTE_ONLY, true, new ApiResponse(), callback);
    }

    /**
     * Loads a column's feed and builds its cards. The feed is kept in the clip manager; more
     * appends the page after the kept one to it.
     */
    void loadFeed(final String clipId, final String tag, final String sort, final String userId,
                  final CacheSource source, final boolean more, ApiResponse response,
                  CollectApi.FeedCallback callback) {
        new FeedLoad(callback, new LoadingEvent(clipId, more), response) {
            @Override
            CardLink load() throws Exception {
                ClipManager clips = model.getClipManager();
                MixFeedBvo kept = clips.getFeed(clipId, tag, null, sort);
                // With more and a kept feed the cursor is the kept feed's next value; otherwise it
                // is "0", so loadMore with nothing kept fetches a first page.
                String cursor = more && kept != null ? kept.getNext() : "0";
                MixFeedBvo page = ZhiyueApi.getInstance().getClipMixFeed(clipId,
                        tag != null ? ClipItemPage.ClipType.tag : ClipItemPage.ClipType.clip, cursor, userId,
                        false, source, response, more ? "1" : "0", sort, tag, "");
                // For a further page the new items are appended to the kept feed and its next
                // cursor replaced; when the fetch returns null the cursor becomes null, yet the
                // kept feed is still stored and built.
                if (more && kept != null) {
                    if (page != null && page.getItems() != null) {
                        kept.getItems().addAll(page.getItems());
                    }
                    kept.setNext(page != null ? page.getNext() : null);
                    page = kept;
                }
                // Only a fetch without a kept feed to merge into can reach here with null, which
                // FeedLoad reports as code -1.
                if (page == null) {
                    return null;
                }
                // The merged feed is stored back before building, so the next loadMore reads its
                // new cursor.
                clips.putFeed(clipId, tag, null, sort, page);
                return model.getCardMetaBuilder().build(clipId, page);
            }
        }.execute();
    }
}
