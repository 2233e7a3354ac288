/*
 * Handles posts started when the controller has no ReplyCallback. sendInBackground uploads the
 * draft's images and, if the upload returns no message, posts an article comment with the uploaded
 * image ids. onResult enables the send button that the click disabled, hides the toast, resets the
 * reply state, and after a successful post clears the images and resets the reply target. Unlike
 * SendCallback, it does not touch pendingSubmitCount and has no grab branch.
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

class SimpleSendCallback implements CommentPostTask.DraftPostCallback{
    final CommentInputViewV2Controller.SendClickListener parentListener;
    final TextImageCommentDraft draft;
    SimpleSendCallback(CommentInputViewV2Controller.SendClickListener parentListener,
                 TextImageCommentDraft draft){
        this.parentListener = parentListener;
        this.draft = draft;
    }
    @Override
    public void onResult(boolean success, ActionMessage result) {
        // Pairs with the setSendEnabled(false) call in onClick for callback-less posts.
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
            // VipMessageCenterActivity takes the new target ids from the view's getArticleId and
            // getCommentId; other activities use the stored fields.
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
        // Called for both outcomes, after the view state has been reset.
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
        // A non-null upload message ends the post and is returned as the result; otherwise the
        // comment is always sent through commentArticle.
        if (actionMessage == null) {
            // 提交内容
            actionMessage = parentListener.controller.zhiyueModel.commentArticle(draft.getArticleId(),
                    draft.getArticleItemId(), draft.getCommentId(),
                    draft.getPostText(), false, uploader.imageIds ,draft.getCommentType());
        }
        return actionMessage;
    }
}
