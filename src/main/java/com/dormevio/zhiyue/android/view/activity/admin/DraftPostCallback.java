/*
 * Publishes a TougaoDraft for TougaoActivity. publishArticle first uploads the draft's images,
 * then either updates an existing article or posts a new one. After a successful publish,
 * onPublishResult starts a VIP POST request on the top activity. The uploader's imageSuffix is
 * appended to the post text, and its imageId is sent with new posts.
 */
package com.dormevio.zhiyue.android.view.activity.admin;

import android.app.Activity;

import com.dormevio.zhiyue.android.api.client.exception.ApiException;
import com.dormevio.zhiyue.android.api.model.meta.ActionMessage;
import com.dormevio.zhiyue.android.model.meta.draft.TougaoDraft;
import com.dormevio.zhiyue.android.service.draft.DraftImageUploader;
import com.dormevio.zhiyue.android.utils.StringUtils;
import com.dormevio.zhiyue.android.view.ActivityStack;
import com.dormevio.zhiyue.android.view.activity.vip.VipRequestTask;
import com.dormevio.zhiyue.android.view.task.ActionTask;

import org.apache.http.HttpException;

class DraftPostCallback implements ActionTask.Callback {
    final TougaoActivity activity;
    final TougaoDraft draft;

    DraftPostCallback(TougaoActivity activity, TougaoDraft draft) {
        this.activity = activity;
        this.draft = draft;
    }

    @Override
    public void onPublishResult(boolean success, ActionMessage am) {

        // This local activity shadows the field and comes from the activity stack, so the request
        // runs on whichever activity is on top. Nothing happens if there is none or if publishing
        // failed.
        Activity activity = ActivityStack.getInstance().getTopActivity();
        if (activity != null && success) {
            new VipRequestTask(activity, VipRequestTask.RequestMethod.POST, null)
                    .execute(null, null);
        }
    }

    @Override
    public ActionMessage publishArticle() throws HttpException, ApiException {
        DraftImageUploader diu = new DraftImageUploader();
        ActionMessage am = diu.uploadImages(activity.zhiyueModel, draft.getImages());
        // A non-null message from the image upload is returned as is, and no article call is made.
        if (am == null) {
            // A non-blank item id selects the update path, which sends only the title, text and
            // contact. A blank id posts a new article with location, target, tags, channel, entry
            // and issue id.
            if (StringUtils.isNotBlank(draft.getItemId())) {
                am = activity.zhiyueModel.updateArticle(draft.getItemId(), draft.getTitle(),
                        draft.getPostText() + diu.imageSuffix, draft.getContact().getName(),
                        draft.getContact().getAddress(), draft.getContact().getPhone());
            } else {
                am = activity.zhiyueModel.postArticle(draft.getPostText() + diu.imageSuffix,
                        diu.imageId, "0", draft.getTitle(), "", draft.getLoc(), draft.getTarget(),
                        draft.getTagInfoId(), activity.channelId, draft.getTagId(),
                        draft.getEntry(), draft.getIssueId());
            }
        }

        return am;
    }

}
