/*
 * Acts on a choice in a comment's menu dialog. The clicked index is mapped to a
 * CommentMenu.MenuItem in menuItems, and its action decides what happens: reply through
 * clickListener, copy the comment text with a toast, open InformActivity, or request deletion with
 * deleteCallback receiving the result. The package-visible fields must be filled before the dialog
 * is shown, and menuItems must follow the dialog's item order. The dialog is dismissed after every
 * choice.
 */
package com.dormevio.zhiyue.android.view.activity.article.comment2;

import android.content.Context;
import android.content.DialogInterface;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.ZhiyueApplication;
import com.dormevio.zhiyue.android.system.ClipboardHelper;
import com.dormevio.zhiyue.android.model.meta.article.ArticleComment;
import com.dormevio.zhiyue.android.utils.ToastUtils;
import com.dormevio.zhiyue.android.view.task.CommentDeleteApi;
import com.dormevio.zhiyue.android.view.activity.InformActivity;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.util.ArrayList;

final class CommentMenuDialogListener implements DialogInterface.OnClickListener {

    CommentMenu.CommentClickListener clickListener;

    Context context;

    ArticleComment comment;

    /**
     * Raw list; each entry is cast to CommentMenu.MenuItem, and which must be a valid index into
     * it.
     */
    ArrayList menuItems;

    CommentDeleteApi.DeleteCallback deleteCallback;

    @Override
    @Instrumented
    public void onClick(DialogInterface dialog, int which) {
        VdsAgent.onClick(this, dialog, which);
        CommentMenu.MenuItem item = (CommentMenu.MenuItem) menuItems.get(which);
        switch (item.action) {
            case REPLY:
                // Reply does nothing when no click listener was set, but the dialog still closes.
                if (null != clickListener) {
                    clickListener.onReplyClicked(comment.getId(), comment.getUserName());
                }
                break;
            case COPY:
                ClipboardHelper helper = new ClipboardHelper(context);
                helper.copyText(comment.getText());
                ToastUtils.showToast(context, R.string.copy_success);
                break;
            case INFORM:
                InformActivity.start(context, comment.getId(), 2);
                break;
            case DELETE:
                ZhiyueApplication zhiyueApplication = (ZhiyueApplication) context.getApplicationContext();
                CommentDeleteApi commentDeleteApi = new CommentDeleteApi(zhiyueApplication.getModel(), comment.getId());
                commentDeleteApi.delete(deleteCallback);
                break;
            default:
                break;
        }
        dialog.dismiss();
    }
}
