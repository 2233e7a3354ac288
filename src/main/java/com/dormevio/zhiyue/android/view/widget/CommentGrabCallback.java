/*
 * Background post for a text-with-image comment that ends in a commentGrab call on the article.
 * request() first uploads the draft's images and calls commentGrab only when the upload returns no
 * message. onResult() lowers the controller's pending upload count and notifies it. On success it
 * also clears the selected images and, for type "0", the typed text, then refreshes the comment
 * list. The result listener is told last.
 */
package com.dormevio.zhiyue.android.view.widget;

import com.dormevio.zhiyue.android.api.client.exception.ApiException;
import com.dormevio.zhiyue.android.api.model.meta.ActionMessage;
import com.dormevio.zhiyue.android.model.meta.draft.TextImageCommentDraft;
import com.dormevio.zhiyue.android.service.draft.DraftImageUploader;
import com.dormevio.zhiyue.android.utils.StringUtils;
import com.dormevio.zhiyue.android.view.async.DraftPostTask;
import com.dormevio.zhiyue.android.view.activity.vip.VipMessageCenterActivity;

import org.apache.http.HttpException;

/**
 * 评论抓取回调
 * 先上传草稿图片，无结果时调用 commentGrab
 */
class CommentGrabCallback implements DraftPostTask.DraftPostCallback {
    CommentGrabCallback(CommentInputController.ImageCommentHolder holder, TextImageCommentDraft commentDraft) {
        this.holder = holder;
        this.draft = commentDraft;
    }

    @Override
    public ActionMessage request() throws HttpException, ApiException {
        ActionMessage resp = new DraftImageUploader().uploadImages(holder.owner.zhiyueModel,
                draft.getImages());
        if (resp == null) {
            // A non-null message from uploadImages is returned unchanged and commentGrab is
            // skipped; only a null lets the flow reach commentGrab, whose reply becomes the
            // result.
            resp = holder.owner.zhiyueModel.commentGrab(draft.getArticleId());
        }

        return resp;
    }

    @Override
    public void onResult(boolean succ, ActionMessage data) {
        // 通知UI
        --holder.owner.pendingUploadCount;
        // The pending count is already lowered when onUploadFinished runs, for success and failure
        // alike.
        holder.owner.onUploadFinished(succ);

        if (succ) {
            // 清空已选图片
            holder.owner.imageList.clearImages(false);

            // 清空输入文字
            if ((holder.owner.inputTextListener != null) && StringUtils.equals(holder.owner.getCommentType(), "0")) {
                // Text is cleared only for comment type "0", and only when an input listener is
                // set.
                holder.owner.inputTextListener.setInputText("");
            }

            // 会员消息中心页与其他页面处理相同
            if (holder.owner.activity instanceof VipMessageCenterActivity) {
                // Both branches refresh with the same article id, item id and comment type.
                holder.owner.refreshComments(holder.owner.getArticleId(),
                        holder.owner.getArticleItemId(), holder.owner.getCommentType());
            } else {
                holder.owner.refreshComments(holder.owner.getArticleId(),
                        holder.owner.getArticleItemId(), holder.owner.getCommentType());
            }
        }

        // The result listener runs after the clearing and refresh, and it also hears failures.
        if (holder.owner.resultListener != null) {
            holder.owner.resultListener.onResult(data , succ);
        }
    }

    private final CommentInputController.ImageCommentHolder holder;
    private final TextImageCommentDraft draft;
}
