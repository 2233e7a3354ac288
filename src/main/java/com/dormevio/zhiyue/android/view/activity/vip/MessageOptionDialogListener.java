/*
 * Handles the choice made in a message's option dialog, using the adapter held in the field named
 * holder for its handler, list, dialog and navigation helpers. Choice 0 prepares a reply: it
 * builds a comment target from the message, gives it to the article handler, notifies the URL
 * handler if one is set, and scrolls the list to the message. Choice 1 opens the message's
 * contribution or article, like the detail click listeners. Choices 0, 1 and 2 each end by
 * dismissing the adapter's dialog; any other index does nothing.
 */
package com.dormevio.zhiyue.android.view.activity.vip;

import android.content.DialogInterface;

import com.dormevio.zhiyue.android.model.meta.message.Message;
import com.dormevio.zhiyue.android.model.meta.personal.CommentMessage;
import com.dormevio.zhiyue.android.utils.ActionTracker;
import com.dormevio.zhiyue.android.utils.StringUtils;
import com.dormevio.zhiyue.android.api.log.LogEvent;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

class MessageOptionDialogListener implements DialogInterface.OnClickListener {

    final MessageListAdapter holder;
    final Message message;
    /**
     * Row index used only to select the message's row in the list after the reply choice.
     */
    final int position;

    MessageOptionDialogListener(MessageListAdapter holder, Message message, int position) {
        this.holder = holder;
        this.message = message;
        this.position = position;
    }

    @Override
    @Instrumented
    public void onClick(DialogInterface dialog, int which) {
        VdsAgent.onClick(this, dialog, which);
        switch (which) {
            case 0:
                CommentMessage commentMessage = new CommentMessage();
                // The contribution id takes precedence over the article id, and if neither is
                // present no article id is set. new Long(String) parses the text as a decimal
                // long, so "123" becomes 123, and non-numeric text throws NumberFormatException.
                if (message.getContrib() != null)
                    commentMessage.setArticleId(new Long(message.getContrib().getId()));
                else if (message.getArticle() != null) {
                    commentMessage.setArticleId(new Long(message.getArticle().getId()));
                }
                // The message's own id becomes the comment id, and the user's name is the display
                // name of the reply target.
                commentMessage.setCommentId(new Long(message.getId()));
                commentMessage.setDisplayName(message.getUser().getName());
                // The false flag is passed through. The article and comment ids given to the URL
                // handler are then read back from the handler, not taken directly from
                // commentMessage.
                holder.articleHandler.setCommentMessage(commentMessage, false);
                if (holder.urlHandler != null)
                    holder.urlHandler.onLinkClick(holder.articleHandler.getArticleId(), holder.articleHandler.getCommentId(),
                            message.getItemId(), message.getUser().getName());

                // Selects the saved position in the refreshable view's inner list, after the
                // handler and URL handler have been updated.
                holder.listView.getRefreshableView().setSelection(position);

                holder.dialog.dismiss();
                break;
            case 1:
                // Unlike choice 0, this path leaves the article handler untouched.
                if (message.getContrib() != null) {
                    holder.openContribArticle(holder.activity, message.getContrib(), holder.zhiyueApplication.getModel().getUser()
                            .getBlockComment());
                } else if (message.getArticle() != null) {
                    String id = message.getArticle().getId();
                    // Only the article branch is tracked; a contribution opens without a log
                    // event.
                    ActionTracker.track(
                            LogEvent.create(LogEvent.EventType.MESSAGE_NOTICE, id, LogEvent.NoticeMode.UNKNOW));
                    if (StringUtils.isNotBlank(message.getTabloidItemId())) {
                        holder.viewHelper.openTabloidArticle(message.getTabloidItemId(), id);
                    } else {
                        holder.viewHelper.openArticle(id, false, 1);
                    }
                }
                holder.dialog.dismiss();
                break;
            case 2:
                // Choice 2 only closes the dialog.
                holder.dialog.dismiss();
                break;
        }
    }
}
