/*
 * Posts a text-with-image comment in the background and updates the comment input when done.
 * request() uploads the draft's images first. Only when the upload returns no message does it call
 * commentArticle with the draft's ids, text and comment type, plus the image ids collected by that
 * same uploader. onResult() re-enables input and hides the loading view. On success it also clears
 * images and text, refreshes the comments and closes or hides the input according to showType. The
 * result listener is told in every case.
 */
package com.dormevio.zhiyue.android.view.widget;

import android.view.View;

import com.dormevio.zhiyue.android.api.client.exception.ApiException;
import com.dormevio.zhiyue.android.api.model.meta.ActionMessage;
import com.dormevio.zhiyue.android.model.meta.draft.TextImageCommentDraft;
import com.dormevio.zhiyue.android.service.draft.DraftImageUploader;
import com.dormevio.zhiyue.android.utils.StringUtils;
import com.dormevio.zhiyue.android.view.async.DraftPostTask;
import com.dormevio.zhiyue.android.view.activity.vip.VipMessageCenterActivity;

import org.apache.http.HttpException;

/**
 * 文字评论上传回调
 * 处理图片上传和文字提交
 */
class TextCommentUploadCallback implements DraftPostTask.DraftPostCallback {
    TextCommentUploadCallback(CommentInputController.ImageCommentHolder holder,
                               TextImageCommentDraft commentDraft) {
        this.holder = holder;
        this.draft = commentDraft;
    }

    @Override
    public ActionMessage request() throws HttpException, ApiException {
        // A single uploader is kept because its imageIds, filled during uploadImages, are passed
        // to commentArticle.
        DraftImageUploader imageUploader = new DraftImageUploader();
        ActionMessage resp = imageUploader.uploadImages(holder.owner.zhiyueModel,
                draft.getImages());
        // Any non-null upload message is returned as it is, and the comment is not posted.
        if (resp == null) {
            resp = holder.owner.zhiyueModel.commentArticle(
                    draft.getArticleId(), draft.getArticleItemId(),
                    draft.getCommentId(), draft.getPostText(), false,
                    imageUploader.imageIds, draft.getCommentType());
        }
        return resp;
    }

    @Override
    public void onResult(boolean succ, ActionMessage data) {
        // 通知UI
        holder.owner.setInputEnabled(true);
        // The loading view may be absent, so it is hidden only when set.
        if (holder.owner.loadingView != null) {
            holder.owner.loadingView.setVisibility(View.INVISIBLE);
        }
        // Unlike CommentGrabCallback, no pending upload count is changed here.
        holder.owner.onUploadFinished(succ);

        if (succ) {
            // 清空已选图片
            holder.owner.imageList.clearImages(false);

            // 清空输入文字
            if ((holder.owner.inputTextListener != null) && StringUtils.equals(holder.owner.getCommentType(), "0")) {
                // Only comment type "0" has its text cleared through the input listener.
                holder.owner.inputTextListener.setInputText("");
            }

            // 会员消息中心页与其他页面处理相同
            if (holder.owner.activity instanceof VipMessageCenterActivity) {
                holder.owner.refreshComments(holder.owner.getArticleId(),
                        holder.owner.getArticleItemId(), holder.owner.getCommentType());
            } else {
                holder.owner.refreshComments(holder.owner.getArticleId(),
                        holder.owner.getArticleItemId(), holder.owner.getCommentType());
            }

            // 显示类型逻辑
            if (holder.owner.showType == 1) {
                // This applies on success only. Mode 1 finishes through finishAfterSend when
                // finishAfterUpload is set and otherwise hides the input; mode 2 closes the input;
                // mode 3 and other values change nothing. A failed post leaves the input open.
                if (holder.owner.finishAfterUpload) {
                    holder.owner.finishAfterSend();
                } else {
                    holder.owner.setVisible(false);
                }
            } else if (holder.owner.showType == 2) {
                holder.owner.closeInput();
            } else if (holder.owner.showType == 3) {

            }

        }

        // The listener runs after the UI changes, and it also runs on failure.
        if (holder.owner.resultListener != null) {
            holder.owner.resultListener.onResult(data , succ);
        }
    }

    private final CommentInputController.ImageCommentHolder holder;
    private final TextImageCommentDraft draft;
}
