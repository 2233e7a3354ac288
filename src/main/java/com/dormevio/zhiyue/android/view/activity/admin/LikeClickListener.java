/*
 * Handles a tap on the like button of a previewed post. An anonymous user is sent to sign in
 * instead. Otherwise the opposite of the current liked state is sent to the server in a background
 * ActionTask. On code 0 the like view's state and count are updated; any exception, null result or
 * other code shows a failure toast.
 */
package com.dormevio.zhiyue.android.view.activity.admin;

import android.view.View;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.api.model.meta.LikeResult;
import com.dormevio.zhiyue.android.model.meta.article.Article;
import com.dormevio.zhiyue.android.utils.ToastUtils;
import com.dormevio.zhiyue.android.view.activity.vip.VipLoginActivity;
import com.dormevio.zhiyue.android.view.task.ActionTask;

/**
 * The like button under the published post: likes or unlikes it; a guest signs in first.
 */
class LikeClickListener implements View.OnClickListener, ActionTask.ActionCallback<LikeResult> {
    final TougaoPreviewActivity activity;
    final Article article;
    /**
     * The state being requested. onClick sets it before the task runs, and handle reads it again
     * to update the view.
     */
    boolean agree;

    LikeClickListener(TougaoPreviewActivity activity, Article article) {
        this.activity = activity;
        this.article = article;
    }

    @Override
    public void onClick(View v) {
        if (activity.zhiyueModel.isUserAnonymous()) {
            VipLoginActivity.startForResult(activity, 1);
            return;
        }
        // Reads the current state from the like view when there is one, else from the article, and
        // requests the opposite.
        agree = activity.likeView == null ? !article.isAgreed() : !activity.likeView.isAgreed();
        new ActionTask<LikeResult>() {
            @Override
            protected LikeResult doAction() throws Exception {
                return activity.zhiyueModel.agreeArticle(article, agree);
            }
        }.setCallback(this).execute();
    }

    @Override
    public void onBegin() {
    }

    @Override
    public void handle(Exception e, LikeResult result, int what) {
        if (e != null || result == null || result.getCode() != 0) {
            ToastUtils.showToast(activity, R.string.action_fail);
            return;
        }
        if (activity.likeView != null) {
            // Example: count 5 with agree true gives 6; count 0 with an unlike gives -1, which
            // Math.max below clamps to 0.
            int count = activity.likeView.getCount() + (agree ? 1 : -1);
            activity.likeView.setAgreed(agree);
            activity.likeView.setLikeCount(Math.max(count, 0), 999999);
        }
    }
}
