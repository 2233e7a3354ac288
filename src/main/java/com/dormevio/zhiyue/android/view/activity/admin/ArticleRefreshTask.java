/*
 * Loads the published post behind the preview and binds it into the activity. The activity's model
 * and article id set what is loaded, and the task is its own callback.
 */
package com.dormevio.zhiyue.android.view.activity.admin;

import android.view.View;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.model.meta.article.Article;
import com.dormevio.zhiyue.android.view.task.ActionTask;
import com.dormevio.zhiyue.android.view.task.ArticleLoader;

/**
 * Loads the published post of the preview: likes, comment box and action sheet follow it.
 */
class ArticleRefreshTask extends ArticleLoader implements ActionTask.ActionCallback<Article> {
    final TougaoPreviewActivity activity;

    ArticleRefreshTask(TougaoPreviewActivity activity) {
        super(activity.zhiyueModel, activity.articleId);
        this.activity = activity;
        // Registering itself is what routes onBegin and handle back into this class.
        setCallback(this);
    }

    @Override
    public void onBegin() {
        activity.findViewById(R.id.header_progress).setVisibility(View.VISIBLE);
    }

    @Override
    public void handle(Exception e, Article article, int what) {
        // The spinner is hidden before any check, so it also goes away when the load fails.
        activity.findViewById(R.id.header_progress).setVisibility(View.GONE);
        // On an error, an empty answer or a closing screen nothing is bound.
        if (e != null || article == null || activity.isFinishing())
            return;
        activity.article = article;
        activity.bindArticleFooter(article);
        // The comment panel is built only on the first successful load; later refreshes keep the
        // existing one.
        if (activity.commentInputController == null)
            activity.initCommentPanel(article.getId(), article.getItemId());
        // The more-actions menu and its header button are set up only when the post carries user
        // stats. Without a creator the owner name is null.
        if (article.getUserStat() != null) {
            String owner = article.getCreator() != null ? article.getCreator().getName() : null;
            activity.moreDialog = activity.new ArticleMoreDialog(owner, true, activity.sortFlag, true, false,
                    TougaoPreviewActivity.OperateState.CAN_NOT_OPERATE, article, activity.zhiyueModel.getUser());
            activity.findViewById(R.id.btn_header_right).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    activity.moreDialog.show();
                }
            });
            activity.findViewById(R.id.btn_header_right).setVisibility(View.VISIBLE);
        }
        activity.draftPreviewView.setPublished(true);
    }
}
