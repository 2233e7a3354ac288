/*
 * Starts a reply from a link in the message list. It hides the comment input panel, resets the
 * shared comment draft to the clicked comment and item, and opens the reply input with a
 * placeholder built from the item content.
 */
package com.dormevio.zhiyue.android.view.activity.vip;

import com.dormevio.zhiyue.android.view.activity.article.comment.BaseCommentInputController;

class MessageReplyCallback implements MessageListAdapter.LinkListener {
    final VipMessageCenterActivity activity;

    MessageReplyCallback(VipMessageCenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLinkClick(String commentId, String itemId, String itemTitle, String itemContent) {
        activity.commentInput.inputPanel.setVisible(false);
        activity.commentDraft.clear();

        String articleText;
        // Content longer than ten characters is cut to its first ten plus "..". For example,
        // "abcdefghijklmn" becomes "abcdefghij..", while a text of exactly ten characters stays
        // whole. itemContent must not be null, because length() is called on it.
        if (itemContent.length() > 10) {
            articleText = itemContent.substring(0, 10) + "..";
        } else {
            articleText = itemContent;
        }

        String placeholder = "回复 " + articleText + "：";
        activity.commentDraft.setItemId(itemId);
        activity.commentDraft.setCommentId(commentId);
        BaseCommentInputController.CommentRequest commentRequest =
                new BaseCommentInputController.CommentRequest(placeholder, commentId, itemId, itemTitle);
        activity.commentInput.startReply(commentRequest);
    }
}
