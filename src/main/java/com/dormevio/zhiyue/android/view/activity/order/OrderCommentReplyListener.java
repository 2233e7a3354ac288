/*
 * Turns a reply request on an order comment into a reply target on the activity's input view,
 * prefixing the edit text with a shortened user name.
 */
package com.dormevio.zhiyue.android.view.activity.order;

import com.dormevio.zhiyue.android.view.activity.article.comment2.ArticleCommentMenu;
import com.dormevio.zhiyue.android.view.activity.article.comment.CommentInputView;

class OrderCommentReplyListener implements ArticleCommentMenu.CommentClickListener {

    final OrderCommentsActivity activity;
    final String          commentId;

    OrderCommentReplyListener(OrderCommentsActivity activity, String commentId) {
        this.activity = activity;
        this.commentId = commentId;
    }

    @Override
    public void onReply(String replyCommentId, String replyUser) {
        // A name over 10 characters keeps its first 10 and gains "..", so a 12-character name
        // becomes 10 characters plus "..". replyUser must not be null, because length() is called
        // on it.
        replyUser = (replyUser.length() > 10) ? replyUser.substring(0, 10) + ".." : replyUser;
        String editString = "回复 " + replyUser + "：";
        activity.commentInputView.setReplyTarget(CommentInputView.ReplyTarget.create(editString, commentId, replyCommentId, ""));
    }

}
