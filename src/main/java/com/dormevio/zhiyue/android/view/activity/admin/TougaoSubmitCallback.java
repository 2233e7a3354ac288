/*
 * Submits the previewed draft and handles the outcome. submitTougao uploads the draft's images
 * first and posts the article with a link only when that upload returns no message. The post
 * appends the uploader's text suffix and passes the image ids, clip id, tag data, a contact flag
 * and the item link URL. onSubmitResult removes the clip's cached draft on success and marks the
 * preview published when the server result equals 1. On failure it marks the cached draft as
 * failed and shows the server's message.
 */
package com.dormevio.zhiyue.android.view.activity.admin;

import com.dormevio.zhiyue.android.api.client.exception.ApiException;
import com.dormevio.zhiyue.android.api.model.meta.ActionMessage;
import com.dormevio.zhiyue.android.api.model.meta.TougaoActionMessage;
import com.dormevio.zhiyue.android.model.meta.draft.UploadStat;
import com.dormevio.zhiyue.android.service.draft.DraftImageUploader;
import com.dormevio.zhiyue.android.utils.StringUtils;
import com.dormevio.zhiyue.android.view.task.LoadPreviewTask.Callback;

import org.apache.http.HttpException;

class TougaoSubmitCallback implements Callback {
    @Override
    public ActionMessage submitTougao() throws HttpException, ApiException {
        DraftImageUploader u = new DraftImageUploader();
        ActionMessage t = u.uploadImages(activity.zhiyueModel, activity.draft.getImages());
        if (t == null) {
            String postText = activity.draft.getPostText() + u.textSuffix;
            t = activity.zhiyueModel.postArticleWithLink(postText, u.imageId,
                    "0", activity.draft.getTitle(), null, null,
                    activity.clipId, activity.draft.getTagInfoId(),
                    activity.hasContactInfo(activity.draft) ? 1 : 0, activity.draft.getTagId(), activity.draft.getEntry(),
                    activity.draft.getIssueId(),
                    activity.draft.getItemLink() != null ? activity.draft.getItemLink().getLinkUrl() : null);
        }
        return t;
    }

    @Override
    public void onSubmitResult(boolean succeeded, ActionMessage actionMessage) {
        if (succeeded) {
            activity.draftCache.remove(activity.clipId);
            if ((actionMessage instanceof TougaoActionMessage)
                    && ((TougaoActionMessage) actionMessage).result == 1) {
                activity.draftPreviewView.setPublished(true);
            }
        } else {
            activity.draftCache.setUploadStat(UploadStat.UPLOAD_FAILED, activity.clipId);
            // A blank server message leaves the failure silent apart from the cache status.
            if (StringUtils.isNotBlank(actionMessage.getMessage())) {
                activity.showMessage(actionMessage.getMessage());
            }
        }
    }

    TougaoSubmitCallback(TougaoPreviewActivity activity) {
        this.activity = activity;
    }

    final TougaoPreviewActivity activity;
}
