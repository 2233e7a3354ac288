package com.dormevio.zhiyue.android.view.activity.admin;

import com.dormevio.zhiyue.android.storage.draft.ReplyDraft;
import com.dormevio.zhiyue.android.view.activity.article.comment.CommentInputView;

/**
 * The text in the comment box of the previewed post, kept as the comment draft of the post.
 */
class CommentDraftAction extends ReplyDraft {
    CommentDraftAction(TougaoPreviewActivity activity, CommentInputView inputView) {
        super(activity.currentUser.getUserId(), "article", inputView.replyArticleId, inputView.replyTargetId,
                inputView.getPostText(), String.valueOf(System.currentTimeMillis()));
    }
}
