/*
 * Fetches an article's editable text through the model on a background AsyncTask. The callback
 * hears onBegin before the work and onResult after it, both on the main thread.
 */
package com.dormevio.zhiyue.android.view.task;

import android.os.AsyncTask;

import com.dormevio.zhiyue.android.model.ZhiyueModel;
import com.dormevio.zhiyue.android.model.meta.article.ArticleEditText;

/**
 * Loads the editable text of one of the user's articles for the post screen.
 */
public class ArticleEditLoader {

    public interface Callback {
        void onBegin();

        void onResult(Exception e, ArticleEditText et);
    }

    final ZhiyueModel model;

    public ArticleEditLoader(ZhiyueModel model) {
        this.model = model;
    }

    public void load(final String itemId, final Callback callback) {
        new AsyncTask<Void, Void, ArticleEditText>() {
            // Set only in the background when the model throws, then read in onPostExecute. It
            // stays null on success.
            Exception exception;

            @Override
            protected void onPreExecute() {
                // Called without a null check, so the callback must not be null.
                callback.onBegin();
            }

            @Override
            protected ArticleEditText doInBackground(Void... params) {
                try {
                    return model.getEditTextArticle(itemId);
                } catch (Exception e) {
                    // On failure the text is null and the exception carries the cause.
                    exception = e;
                    return null;
                }
            }

            @Override
            protected void onPostExecute(ArticleEditText et) {
                // The exception and the result are handed over together, so the callback tests the
                // exception for failure.
                callback.onResult(exception, et);
            }
        }.execute();
    }
}
