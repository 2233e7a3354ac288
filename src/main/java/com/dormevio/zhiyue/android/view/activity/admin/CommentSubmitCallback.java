/*
 * Updates the preview screen's comment list after a comment is posted. When the more-dialog sort
 * flag is off, the adapter reloads the whole list. When it is on, the new comment is parsed from
 * the message's extra JSON, given the current user and added directly. Either way, the input panel
 * is then deactivated and the comment input view reset.
 */
package com.dormevio.zhiyue.android.view.activity.admin;

import com.dormevio.zhiyue.android.api.client.exception.ApiException;
import com.dormevio.zhiyue.android.api.model.meta.ActionMessage;
import com.dormevio.zhiyue.android.api.model.meta.UserInfo;
import com.dormevio.zhiyue.android.model.meta.article.ArticleComment;
import com.dormevio.zhiyue.android.utils.JsonUtils;
import com.dormevio.zhiyue.android.utils.StringUtils;
import com.dormevio.zhiyue.android.view.activity.article.comment.CommentInputView;
import com.dormevio.zhiyue.android.view.activity.article.comment.CommentPostTask.Callback;

class CommentSubmitCallback implements Callback {

    @Override
    public void onCommentPosted(ActionMessage m, boolean contactMeAuthorized) {
        try {
            if (!activity.moreDialog.sortFlag) {
                activity.commentAdapter.refresh();
            } else {
                // A blank extra adds nothing, but the panel is still closed and reset below.
                if (StringUtils.isNotBlank(m.getExtra())) {
                    ArticleComment comment = JsonUtils.HttpRequestHelper.parse(m.getExtra(),
                            ArticleComment.class);
                    if (comment != null) {
                        // The author is always set from the local user model, replacing any user
                        // the parsed JSON carried.
                        comment.setUser(new UserInfo(activity.zhiyueModel
                                .getUser()));
                    }
                    // A null parse result is still passed to addComment; only the user assignment
                    // is skipped.
                    activity.commentAdapter.addComment(comment);
                }
            }
            activity.commentInputController.inputPanel.setActive(
                    false);
            commentPanel.reset();
        } catch (ApiException e) {
            // A parse failure jumps here; the list is reloaded and the input panel is closed and reset.
            e.printStackTrace();
            activity.commentAdapter.refresh();
            activity.commentInputController.inputPanel.setActive(
                    false);
            commentPanel.reset();
        }
    }

    CommentSubmitCallback(TougaoPreviewActivity activity,
                          CommentInputView commentinputview) {
        this.activity = activity;
        commentPanel = commentinputview;
    }

    final TougaoPreviewActivity activity;

    final CommentInputView commentPanel;
}
