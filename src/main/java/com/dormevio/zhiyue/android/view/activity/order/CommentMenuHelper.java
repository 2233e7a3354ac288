/*
 * Builds and shows the options dialog for one comment, choosing which actions the current user may
 * take, and wires the choice to CommentMenuClickListener. The menu items are shared static
 * instances. Each call builds a list that holds them in a fixed order, and their labels become the
 * dialog rows, so a row's position is also its index in that list.
 */
package com.dormevio.zhiyue.android.view.activity.order;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.ZhiyueApplication;
import com.dormevio.zhiyue.android.model.meta.article.ArticleComment;
import com.dormevio.zhiyue.android.model.meta.user.User;
import com.dormevio.zhiyue.android.utils.StringUtils;
import com.dormevio.zhiyue.android.view.task.CommentDeleteApi;
import com.dormevio.zhiyue.android.view.widget.ListDialogFactory;

import java.util.ArrayList;

public class CommentMenuHelper {

    public static Dialog showCommentMenu(Context context, ArticleComment comment, ReplyCallback replyCallback, LayoutInflater lf, CommentDeleteApi.DeleteCallback listener) {

        // Capacity 5 is the largest possible menu, and the smallest is inform plus cancel. For
        // example, a blocked comment of non-zero type, viewed by someone who is neither an admin
        // nor its creator, gets only those two rows.
        ArrayList<CommentMenuItem> itemList = new ArrayList(5);

        boolean blocked = (comment.getBlocked() != 0);

        if(!blocked) {
            itemList.add(replyItem);
        }

        if (comment.getType() == 0) {
            itemList.add(copyItem);

        }

        itemList.add(informItem);

		ZhiyueApplication app = ((ZhiyueApplication) context.getApplicationContext());
		User currentUser = app.getModel().getUser();
		// Delete is offered only to a signed-in user who is an admin or whose id matches the
		// comment's creator. With no current user it is left out.
		if (currentUser != null
				&& (currentUser.isAdmin() || StringUtils.equals(
						comment.getCreater(), currentUser.getId()))) {
			itemList.add(deleteItem);
		}

        // Cancel is added last, so it is always the bottom row.
        itemList.add(cancelItem);

        CharSequence[] items = new CharSequence[itemList.size()];
        for (int i = 0; i < items.length; i++)
            items[i] = itemList.get(i).desc;

        String title = context.getString(R.string.btn_comment_next);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        return ListDialogFactory.showListDialog(context, inflater, title, items, new CommentMenuClickListener(itemList, replyCallback, comment, context, listener));
    }

    private static CommentMenuItem      replyItem  = new CommentMenuItem("回复评论", CommentMenuAction.REPLY);
	private static CommentMenuItem      copyItem  = new CommentMenuItem("复制评论", CommentMenuAction.COPY);

    private static CommentMenuItem      informItem = new CommentMenuItem("举报评论", CommentMenuAction.INFORM);


	private static CommentMenuItem      deleteItem = new CommentMenuItem("删除评论", CommentMenuAction.DELETE);

    private static CommentMenuItem      cancelItem = new CommentMenuItem("取消", CommentMenuAction.CANCEL);

    public interface ReplyCallback {
        void onReply(String commentId, String comemtnName);
    }

    static class CommentMenuItem {
        final String            desc;
        final CommentMenuAction action;

        private CommentMenuItem(String desc, CommentMenuAction action) {
            this.desc = desc;
            this.action = action;
        }
    }

    enum CommentMenuAction {
        REPLY, COPY, INFORM, CANCEL, DELETE;
    }
}
