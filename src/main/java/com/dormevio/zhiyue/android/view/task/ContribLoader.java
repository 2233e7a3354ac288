/*
 * Keeps one contribution list per type in the model's ContribManagers and loads into it on an
 * AsyncTask. load fetches a first page with the given cache source and replaces the stored list;
 * loadMore fetches the page after the stored cursor from the server and appends it. Both report
 * the start on the main thread before the request, then a Result with the list, the new item count
 * or the exception.
 */
package com.dormevio.zhiyue.android.view.task;

import android.os.AsyncTask;

import com.dormevio.zhiyue.android.api.ZhiyueApi;
import com.dormevio.zhiyue.android.api.cache.ContribFilter;
import com.dormevio.zhiyue.android.api.cache.DataLoadPolicy.CacheSource;
import com.dormevio.zhiyue.android.model.ZhiyueModel;
import com.dormevio.zhiyue.android.model.manager.ContribManagers;
import com.dormevio.zhiyue.android.model.meta.contrib.ContribList;

/**
 * Loads community contributions of one type; the model keeps the list per type. load replaces it,
 * loadMore appends the next page and reports how many items came. Type ALL is everyone's
 * contributions, any other type the user's own.
 */
public class ContribLoader {

    public interface LoadCallback {
        void onLoadStart();

        void onLoaded(CacheSource source, Result result);
    }

    public static class Result {
        /**
         * Set when any step threw; contribList is then left null because it is assigned last.
         */
        public Exception e;
        public ContribList contribList;
        /**
         * Counts the fetched page alone, not the merged list; 0 when no request was made.
         */
        public int count;
    }

    final ZhiyueModel model;

    public ContribLoader(ZhiyueModel model) {
        this.model = model;
    }

    public void load(String userId, CacheSource source, Enum<?> type, LoadCallback callback) {
        run(userId, source, type, false, callback);
    }

    public void loadMore(String userId, Enum<?> type, LoadCallback callback) {
        run(userId, CacheSource.REMOTE_ONLY, type, true, callback);
    }

    private void run(final String userId, final CacheSource source, final Enum<?> type, final boolean more,
                     final LoadCallback callback) {
        new AsyncTask<Void, Void, Result>() {
            @Override
            protected void onPreExecute() {
                callback.onLoadStart();
            }

            @Override
            protected Result doInBackground(Void... params) {
                Result result = new Result();
                try {
                    ContribManagers lists = model.getContribManagers();
                    ContribList kept = lists.getContribList(type);
                    // With nothing stored, or a stored list that reports no more, loadMore makes
                    // no request and returns the stored list, possibly null, with count 0.
                    if (more && (kept == null || kept.noMore())) {
                        result.contribList = kept;
                        return result;
                    }
                    // A type named "ALL" sends no type filter and scope ALL; any other type sends
                    // its own name with scope USER.
                    boolean all = "ALL".equals(type.name());
                    ContribList page = lists.build(ZhiyueApi.getInstance().getContribs(userId, source,
                            all ? null : type.name(), more ? kept.getNext() : null,
                            all ? ContribFilter.Scope.ALL : ContribFilter.Scope.USER, null, null));
                    result.count = page.size();
                    // The merged list takes the new page's cursor, so the next loadMore continues
                    // after it.
                    if (more) {
                        kept.addAll(page);
                        kept.setNext(page.getNext());
                        page = kept;
                    }
                    lists.setContribList(type, page);
                    result.contribList = page;
                } catch (Exception e) {
                    result.e = e;
                }
                return result;
            }

            @Override
            protected void onPostExecute(Result result) {
                callback.onLoaded(source, result);
            }
        }.execute();
    }
}
