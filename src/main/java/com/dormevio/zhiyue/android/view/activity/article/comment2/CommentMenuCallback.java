/*
 * Handles a choice from the comment action menu by reading the integer tag of the tapped item
 * view, the id assigned in CommentMenuClickListener. It then acts on the comment and row held by
 * parentMenu. Id 0 calls the adapter's reply callback, 1 copies the comment text, 2 sends a like
 * or unlike request, 3 opens the report screen and 4 sends a delete request.
 */
package com.dormevio.zhiyue.android.view.activity.article.comment2;

import android.view.View;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.ZhiyueApplication;
import com.dormevio.zhiyue.android.system.ClipboardHelper;
import com.dormevio.zhiyue.android.utils.ToastUtils;
import com.dormevio.zhiyue.android.view.task.AccountRequest;
import com.dormevio.zhiyue.android.view.task.CommentDeleteApi;
import com.dormevio.zhiyue.android.view.activity.InformActivity;
import com.dormevio.zhiyue.android.view.activity.helpers.ActionMenu;

/**
 * 评论详情menu的点击事件回调
 */
class CommentMenuCallback implements ActionMenu.ActionMenuListener {

    final CommentMenuClickListener parentMenu;

    CommentMenuCallback(CommentMenuClickListener parentMenu) {
        this.parentMenu = parentMenu;
    }

    @Override
    public void onMenuItemSelected(View v) {
        Integer id = (Integer) v.getTag();
        if (id == 0) {// 回复
            // Reply does nothing when no reply callback was given.
            if (parentMenu.holder.adapter.replyCallback != null)
                parentMenu.holder.adapter.replyCallback.onReplyClicked(
                        parentMenu.comment.getId(),
                        parentMenu.comment.getUserName());
        } else if (id == 2) {// 点赞
            // The like button stays disabled until LikeResultHandler re-enables it, so a second
            // request cannot be started while one is pending.
            parentMenu.holder.likeView.setEnabled(false);
            parentMenu.holder.likeView.setClickable(false);
            // The button's selected state picks the request: a selected (liked) button sends 1 to
            // unlike, otherwise 0 to like, and the same value tells the handler which local update
            // to apply.
            final int action = parentMenu.holder.likeView.isSelected() ? 1 : 0;
            new AccountRequest(ZhiyueApplication.getInstance().getModel())
                    .likeComment(parentMenu.comment.getId(),
                            action,
                            parentMenu.holder.adapter.new LikeResultHandler(
                                    parentMenu.comment,
                                    parentMenu.holder.likeView,
                                    parentMenu.holder.likeCountView,
                                    parentMenu.holder.avatarLayout,
                                    action));
        } else if (id == 3) {//举报
            InformActivity.start(parentMenu.holder.adapter.activity,parentMenu.comment.getId(),2);
        } else if (id == 1) {//复制
            ClipboardHelper helper = new ClipboardHelper(parentMenu.holder.adapter.activity);
            helper.copy(parentMenu.comment.getText());
            ToastUtils.showToastRes(parentMenu.holder.adapter.activity,R.string.copy_success);
        } else if (id == 4) {//删除评论
            CommentDeleteApi api = new CommentDeleteApi(parentMenu.holder.adapter.zhiyueModel, parentMenu.comment.getId());
            // The delete result goes to CommentDeleteCallback, which is given this callback.
            api.execute(new CommentDeleteCallback(this));
        }
    }
}
