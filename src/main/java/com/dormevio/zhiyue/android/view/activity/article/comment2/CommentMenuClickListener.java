/*
 * Opens the action menu for a tapped comment row, offering reply, copy, like or unlike, and either
 * delete or report. Each item carries the numeric id that CommentMenuCallback switches on. The
 * callback receives this listener to reach the holder and the comment.
 */
package com.dormevio.zhiyue.android.view.activity.article.comment2;

import android.view.View;

import com.dormevio.zhiyue.android.model.meta.article.ArticleComment;
import com.dormevio.zhiyue.android.utils.StringUtils;
import com.dormevio.zhiyue.android.view.activity.helpers.ActionMenu;
import com.dormevio.zhiyue.android.view.activity.helpers.ActionMenuItem;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.ArrayList;
import java.util.List;

/**
 * 评论menu的Action
 */
@NBSInstrumented
class CommentMenuClickListener implements View.OnClickListener {

    final CommentListAdapter.CommentViewHolder holder;
    final ArticleComment comment;

    CommentMenuClickListener(CommentListAdapter.CommentViewHolder holder, ArticleComment comment){
        this.holder = holder;
        this.comment = comment;
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        // Reports the click to two instrumentation agents before the menu is built; the exit call
        // at the end closes the event.
        VdsAgent.onClick(this, view);
        NBSEventTraceEngine.onClickEventEnter(view, this);
        List<ActionMenuItem> actions = new ArrayList<ActionMenuItem>();
        ActionMenuItem like = new ActionMenuItem("点赞", 2);
        // Only the label changes for a liked comment; the id stays 2, and the callback picks like
        // or unlike from the button's selected state.
        if (comment.getLiked() != 0) {
            like.setName("取消点赞");
        }
        ActionMenuItem reply = new ActionMenuItem("回复", 0);

        ActionMenuItem copy = new ActionMenuItem("复制", 1);
        ActionMenuItem inform = new ActionMenuItem("举报", 3);
        // Delete is offered to users with a non-blank role title and to the comment's author;
        // anyone else gets the report item in that slot.
        ActionMenuItem delete = StringUtils.isNotBlank(holder.adapter.zhiyueModel.getUser().getRoleTitle())
                || StringUtils.equals(holder.adapter.zhiyueModel.getUserId(), comment
                .getUser().getUserId()) ? new ActionMenuItem(
                "删除", 4) : inform;

        // The menu always lists exactly four items, in this order.
        actions.add(reply);
        actions.add(copy);
        actions.add(like);
        actions.add(delete);
        ActionMenu.show(
                holder.adapter.activity,
                actions,
                new CommentMenuCallback(this));
        NBSEventTraceEngine.onClickEventExit();
    }

}
