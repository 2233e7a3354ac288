/*
 * Runs the action picked from a comment's option dialog. The tapped position indexes the same item
 * list the dialog was built from, and that item's action decides whether to copy the text, start a
 * reply, report the comment or delete it. Whatever is chosen, including cancel, the dialog is
 * dismissed afterwards.
 */
package com.dormevio.zhiyue.android.view.activity.order;

import android.content.Context;
import android.content.DialogInterface;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.ZhiyueApplication;
import com.dormevio.zhiyue.android.model.meta.article.ArticleComment;
import com.dormevio.zhiyue.android.system.ClipboardHelper;
import com.dormevio.zhiyue.android.utils.ToastUtils;
import com.dormevio.zhiyue.android.view.task.CommentDeleteApi;
import com.dormevio.zhiyue.android.view.async.InformTask;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.util.ArrayList;

final class CommentMenuClickListener implements DialogInterface.OnClickListener {

    final ArrayList itemList;
    final CommentMenuHelper.ReplyCallback callback;
    final ArticleComment comment;
    final Context context;

    final CommentDeleteApi.DeleteCallback listener;

    CommentMenuClickListener(ArrayList itemList, CommentMenuHelper.ReplyCallback callback, ArticleComment comment, Context context, CommentDeleteApi.DeleteCallback listener) {
        this.itemList = itemList;
        this.callback = callback;
        this.comment = comment;
        this.context = context;
        this.listener = listener;
    }

    @Override
    @Instrumented
    public void onClick(DialogInterface dialogInterface, int position) {

    	VdsAgent.onClick(this, dialogInterface, position);

		// The position is valid here only because CommentMenuHelper fills the dialog's rows from
		// itemList in the same order. The raw list is cast item by item.
		CommentMenuHelper.CommentMenuItem menuItem = (CommentMenuHelper.CommentMenuItem) itemList.get(position);
        switch (menuItem.action) {
		case COPY:
			new ClipboardHelper(context).copyText(comment.getText());
			ToastUtils.showToast(context, R.string.copy_success);
			break;
        case REPLY:
            // A null callback turns reply into a no-op, but the dialog still closes below.
            if (callback != null)
                callback.onReply(comment.getId(), comment.getUserName());
            break;
		case INFORM:
			ZhiyueApplication app = ((ZhiyueApplication) context
					.getApplicationContext());
			// The report task runs asynchronously, and its result goes to an InformResultCallback
			// that is given this listener.
			new InformTask(context, comment.getId(), 2,
					app.getModel()).setCallback(new InformResultCallback(this))
					.execute(new Void[0]);
			break;
		case DELETE:
			// app must be assigned again here. The variable declared in the INFORM case shares the
			// switch scope, but it is not initialised when control jumps straight to DELETE.
			app = ((ZhiyueApplication) context.getApplicationContext());
			CommentDeleteApi api = new CommentDeleteApi(app.getModel(),
					comment.getId());
			// The outcome of the delete is reported to the listener passed in by the menu's
			// caller.
			api.delete(listener);
			break;
        case CANCEL:
        }
        dialogInterface.dismiss();
    }
}
