/*
 * Publishes an article draft for a post task and reports failure to the user. publishArticle first
 * uploads the draft's images, and only when that upload returns no message does it post the text
 * with the uploader's text suffix appended and its image ids, taking clip id and note from the
 * activity's post metadata. onPublishResult runs afterwards with the outcome, and both methods
 * read the same activity and draft given at construction.
 */
package com.dormevio.zhiyue.android.view.activity.admin;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.api.client.exception.ApiException;
import com.dormevio.zhiyue.android.api.model.meta.ActionMessage;
import com.dormevio.zhiyue.android.model.meta.draft.ArticleDraft;
import com.dormevio.zhiyue.android.service.draft.DraftImageUploader;
import com.dormevio.zhiyue.android.view.task.PostArticleTask.DraftPostCallback;

import org.apache.http.HttpException;

class ArticlePublishCallback implements DraftPostCallback {

    @Override
    public void onPublishResult(boolean succeeded, ActionMessage actionMessage) {
        if (!succeeded) {
            String title = draft.getTitle();
            // Titles longer than ten characters are cut to their first ten plus "...", so a
            // 14-character title shows 10 characters and the ellipsis.
            String shortTitle = title.length() > 10 ? title.substring(0, 10)
                    + "..." : title;
            activity.showMessage(String.format(activity.getString( R.string.error_upload_failed),shortTitle));
        }
    }

    @Override
    public ActionMessage publishArticle() throws HttpException, ApiException {
        DraftImageUploader u = new DraftImageUploader();
        ActionMessage t = u.uploadImages(activity.zhiyueModel, draft.getImages());
        // A non-null upload result is returned as is and the article is never posted.
        if (t == null)
            t = activity.zhiyueModel.postArticle(draft.getPostText() + u.textSuffix, u
                    .imageId,
                    activity.postMeta.getClipId(), draft.getTitle(),
                    activity.postMeta.getNote(), draft.getLoc(), draft.getTarget(), 0,
                    draft.getTagId(), draft.getEntry());
        return t;
    }

    ArticlePublishCallback(PublishActivity activity, ArticleDraft draft) {
        this.activity = activity;
        this.draft = draft;
    }

    final PublishActivity activity;
    final ArticleDraft draft;
}
