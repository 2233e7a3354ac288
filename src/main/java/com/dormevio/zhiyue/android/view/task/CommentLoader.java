/*
 * Loads one page of an article's comments on an AsyncTask and shapes it on the main thread.
 * onPreExecute signals loading, doInBackground asks the API with the anchor and a fixed page size,
 * and onPostExecute filters by author and works out whether a further page exists. load passes its
 * arguments straight to loadComments.
 */
package com.dormevio.zhiyue.android.view.task;

import android.os.AsyncTask;

import com.dormevio.zhiyue.android.api.ZhiyueApi;
import com.dormevio.zhiyue.android.model.ZhiyueModel;
import com.dormevio.zhiyue.android.model.meta.article.ArticleComment;
import com.dormevio.zhiyue.android.model.meta.article.ArticleComments;
import com.dormevio.zhiyue.android.model.meta.grab.GrabWinnerMeta;
import com.dormevio.zhiyue.android.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads an article's comments page by page: a null anchor asks for the first page, the id of the
 * last shown comment for the page after it. With an author only that user's comments are kept.
 */
public class CommentLoader {

    public interface CommentsModelCallback {
        void onResult(List<ArticleComment> comments, String nextPagePin, boolean hasMore,
                      List<GrabWinnerMeta> winners, int commentAudiennum,
                      List<ArticleComment> repliesList, Exception ex);

        void onLoading();
    }

    /**
     * Kept as text because the API call takes the page size as a string.
     */
    static final String PAGE_SIZE = "20";

    final ZhiyueModel model;
    final String articleId;

    public CommentLoader(ZhiyueModel model, String articleId) {
        this.model = model;
        this.articleId = articleId;
    }

    public void load(String anchor, int filter, String author, int page, int entityType,
                     CommentsModelCallback callback) {
        loadComments(anchor, filter, author, page, entityType, callback);
    }

    public void loadComments(final String anchor, int filter, final String author, int page, int entityType,
                             final CommentsModelCallback callback) {
        new AsyncTask<Void, Void, ArticleComments>() {
            // Set in doInBackground when the request throws, and read in onPostExecute for the
            // failure report.
            Exception exception;

            @Override
            protected void onPreExecute() {
                callback.onLoading();
            }

            @Override
            protected ArticleComments doInBackground(Void... params) {
                try {
                    return ZhiyueApi.getInstance().getArticleComments(articleId, anchor, PAGE_SIZE);
                } catch (Exception e) {
                    exception = e;
                    return null;
                }
            }

            @Override
            protected void onPostExecute(ArticleComments result) {
                if (result == null) {
                    // A failed request reports no comments, no cursor, hasMore false and a total
                    // of 0, with the exception as the last argument.
                    callback.onResult(null, null, false, null, 0, null, exception);
                    return;
                }
                List<ArticleComment> comments = result.getItems();
                // The author filter runs on this page only, so a filtered page can be short or
                // empty while hasMore stays true; for example, 20 comments with 3 by the author
                // pass 3 on.
                if (comments != null && StringUtils.isNotBlank(author)) {
                    List<ArticleComment> own = new ArrayList<ArticleComment>();
                    for (ArticleComment comment : comments) {
                        if (StringUtils.equals(author, comment.getUserId())) {
                            own.add(comment);
                        }
                    }
                    comments = own;
                }
                // hasMore is true only when next is neither blank nor "-1"; for example, "-1" or
                // "" ends paging, while any other value continues it.
                String next = result.getNext();
                // A comment page carries no grab winners; those come with the article.
                callback.onResult(comments, next, StringUtils.isNotBlank(next) && !"-1".equals(next),
                        null, result.getTotal(), result.getHot(), null);
            }
        }.execute();
    }
}
