/*
 * Uploads a recorded voice comment for the loaded post off the UI thread. Afterwards it shows a
 * toast and, on success, reloads the activity's comment list.
 */
package com.dormevio.zhiyue.android.view.activity.admin;

import android.os.AsyncTask;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.model.meta.article.ArticleComment;
import com.dormevio.zhiyue.android.model.meta.draft.CommentDraft;
import com.dormevio.zhiyue.android.utils.ToastUtils;
import com.dormevio.zhiyue.android.view.activity.article.comment.CommentInputView;

/**
 * A voice comment recorded under the previewed post: uploaded, then the comments are reloaded.
 */
class CommentInputCallback implements CommentInputView.VoiceCallback {
    final TougaoPreviewActivity activity;

    CommentInputCallback(TougaoPreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onVoiceRecorded(final String filePath, final long seconds) {
        // Before the post has loaded there is no article id, so the recording is dropped.
        if (activity.article == null)
            return;
        new AsyncTask<Void, Void, ArticleComment>() {
            @Override
            protected ArticleComment doInBackground(Void... params) {
                // Any exception becomes a null result, which leads to the failure toast.
                try {
                    // The clip's path and its length in seconds are sent together with the post
                    // id.
                    return activity.zhiyueModel.uploadAudio(filePath, CommentDraft.COMMENT_TYPE_ARTICLE,
                            String.valueOf(seconds), activity.article.getId(), "0", "");
                } catch (Exception e) {
                    return null;
                }
            }

            @Override
            protected void onPostExecute(ArticleComment comment) {
                // onPostExecute runs on the UI thread, so the toast and the list refresh can touch
                // views here.
                ToastUtils.showToast(activity, comment != null ? R.string.article_comment_done : R.string.action_fail);
                // The list reloads only after a successful upload.
                if (comment != null)
                    activity.commentAdapter.refresh();
            }
        }.execute();
    }
}
