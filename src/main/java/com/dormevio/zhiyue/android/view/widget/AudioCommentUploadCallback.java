/*
 * Uploads a recorded audio comment as a background draft post, then closes or hides the comment
 * input according to the owning controller's display mode. request() sends the draft's audio file,
 * comment type, duration, article id, comment id and text through the controller's model and turns
 * the returned comment into an ActionMessage. onResult() reports the outcome to the owner's result
 * listener and then applies the showType handling. All state read on completion lives on the
 * controller reached through the holder.
 */
package com.dormevio.zhiyue.android.view.widget;

import com.dormevio.zhiyue.android.api.client.exception.ApiException;
import com.dormevio.zhiyue.android.api.model.meta.ActionMessage;
import com.dormevio.zhiyue.android.model.meta.article.ArticleComment;
import com.dormevio.zhiyue.android.model.meta.draft.AudioCommentDraft;
import com.dormevio.zhiyue.android.utils.JsonUtils;
import com.dormevio.zhiyue.android.view.async.DraftPostTask;

import org.apache.http.HttpException;

/**
 * 音频评论上传回调
 * 处理音频文件上传和提交
 */
class AudioCommentUploadCallback implements DraftPostTask.DraftPostCallback {
    AudioCommentUploadCallback(CommentInputController.AudioCommentHolder holder, AudioCommentDraft commentDraft) {
        this.holder = holder;
        this.draft = commentDraft;
    }

    @Override
    public ActionMessage request() throws HttpException, ApiException {
        // A null comment becomes code -1 with a failure message; otherwise code 0 carries the
        // returned comment serialised to JSON in the extra field.
        ArticleComment resp = holder.owner.zhiyueModel.uploadAudio(draft.getAudioFile(),
                draft.getCommentType(), draft.getDuration(), draft.getArticleId(),
                draft.getCommentId(), draft.getPostText());
        if (resp == null) {
            return new ActionMessage(-1, "上传失败");
        } else {
            ActionMessage actionMessage = new ActionMessage(0, "上传成功");
                    // A serialisation failure is only logged, so the success message is still
                    // returned, just without an extra.
                    try {
                        actionMessage.setExtra(JsonUtils.toJson(resp));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
            return actionMessage;
        }
    }

    @Override
    public void onResult(boolean success, ActionMessage data) {
        if (holder.owner.resultListener != null) {
            holder.owner.resultListener.onResult(data , success);
        }
        // This runs whether or not the upload succeeded. Mode 1 finishes through finishAfterSend
        // when finishAfterUpload is set and otherwise hides the input; mode 2 closes the input;
        // mode 3 and any other value leave the view as it is.
        if (holder.owner.showType == 1) {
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

    private final CommentInputController.AudioCommentHolder holder;
    private final AudioCommentDraft draft;
}
