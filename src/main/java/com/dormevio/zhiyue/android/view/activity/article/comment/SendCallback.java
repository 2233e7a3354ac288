/*
 * Handles posts started in callback mode. sendInBackground uploads the draft's images and then
 * posts either a grab comment or an article comment carrying the uploaded image ids. onResult
 * undoes the click's UI state (the pending count, send button and toast), resets the reply state,
 * and after a successful post clears the images and points the reply target back at the view's
 * ids. Both methods reach the controller through parentListener.controller.
 */
package com.dormevio.zhiyue.android.view.activity.article.comment;

import android.view.View;

import com.dormevio.zhiyue.android.api.model.meta.ActionMessage;
import com.dormevio.zhiyue.android.model.meta.draft.TextImageCommentDraft;
import com.dormevio.zhiyue.android.utils.StringUtils;
import com.dormevio.zhiyue.android.view.task.CommentPostTask;
import com.dormevio.zhiyue.android.view.activity.vip.VipMessageCenterActivity;
import com.dormevio.zhiyue.android.service.draft.DraftImageUploader;
import com.dormevio.zhiyue.android.api.client.exception.ApiException;

import org.apache.http.HttpException;

class SendCallback implements CommentPostTask.DraftPostCallback{
    final CommentInputViewV2Controller.SendClickListener parentListener;
    final TextImageCommentDraft draft;
    SendCallback(CommentInputViewV2Controller.SendClickListener parentListener,
                 TextImageCommentDraft draft){
        this.parentListener = parentListener;
        this.draft = draft;
    }
    @Override
    public void onResult(boolean success, ActionMessage result) {
        // Runs on success and on failure, which frees one of the three slots the click-side limit
        // allows.
        parentListener.controller.pendingSubmitCount--;
        parentListener.controller.inputView.setSendEnabled(true);
        if (parentListener.controller.replyToastView != null) {
            parentListener.controller.replyToastView.setVisibility(View.INVISIBLE);
        }
        parentListener.controller.inputView.resetReplyState(success);
        if (success) {// 成功刷新界面
            parentListener.controller.imageSelector.resetImages(false);
            // The header text is cleared only when the reply target's comment id is the string
            // "0".
            if (parentListener.controller.inputView.replyHeader != null
                    && StringUtils.equals(parentListener.controller.inputView.replyTarget.commentId,
                    "0"))
                parentListener.controller.inputView.replyHeader.setReplyText("");
            // In VipMessageCenterActivity the new target uses the view's getArticleId and
            // getCommentId; other activities use the view's stored articleItemId and
            // replyTargetId.
            if(parentListener.controller.activity instanceof VipMessageCenterActivity){
                parentListener.controller.setReplyTarget(
                        parentListener.controller.inputView.replyArticleId,
                        parentListener.controller.inputView.getArticleId(),
                        parentListener.controller.inputView.getCommentId());
            }else{
                parentListener.controller.setReplyTarget(
                        parentListener.controller.inputView.replyArticleId,
                        parentListener.controller.inputView.articleItemId,
                        parentListener.controller.inputView.replyTargetId);
            }
        }
        // The listener is told after the UI reset, with the server message and the success flag.
        if (parentListener.controller.replyResultListener != null) {
            parentListener.controller.replyResultListener.onReplyResult(result, success);
        }
    }

    @Override
    public ActionMessage sendInBackground() throws HttpException, ApiException {
        ActionMessage actionMessage;
        DraftImageUploader uploader = new DraftImageUploader();
        // 上传图片
        actionMessage = uploader.uploadImages(parentListener.controller.zhiyueModel, draft.getImages());
        // A non-null message from the upload is returned as the result and no comment is posted.
        if (actionMessage == null) {
            // 提交内容
            if (parentListener.controller.inputView.grabLayout != null
                    && parentListener.controller.inputView.grabLayout.getVisibility() == View.VISIBLE) {
                actionMessage = parentListener.controller.zhiyueModel.commentGrab(draft.getArticleId());
            } else {
                // uploader.imageIds holds the ids collected by the uploadImages call above.
                actionMessage = parentListener.controller.zhiyueModel.commentArticle(draft.getArticleId(),
                        draft.getArticleItemId(), draft.getCommentId(),
                        draft.getPostText(), false, uploader.imageIds ,draft.getCommentType());
            }
        }
        return actionMessage;
    }
}
