/*
 * Runs after the sign-in score popup closes. onDismiss records the member's level and starts
 * RefreshUserTask with this object as callback. handle then reloads the page for the refreshed
 * user; if the level rose, it fetches the grade-share data and shows GradeShareDialog. oldLevel is
 * shared between the two calls, so onDismiss must run before handle.
 */
package com.dormevio.zhiyue.android.view.activity.vip;

import com.dormevio.zhiyue.android.ZhiyueApplication;
import com.dormevio.zhiyue.android.api.ZhiyueApi;
import com.dormevio.zhiyue.android.api.model.meta.VoUserSign;
import com.dormevio.zhiyue.android.model.meta.personal.UserGradeShareMeta;
import com.dormevio.zhiyue.android.model.meta.user.User;
import com.dormevio.zhiyue.android.view.task.ActionTask;
import com.dormevio.zhiyue.android.view.task.RefreshUserTask;

/**
 * After the sign-in popup the member is reloaded (new score); a level gained by the points opens
 * the level dialog with its share.
 */
class SignPopupCallback implements SignScorePopup.OnDismissListener, ActionTask.ActionCallback<User> {
    final SignResultHandler handler;
    final VoUserSign result;
    int oldLevel;

    SignPopupCallback(SignResultHandler handler, VoUserSign result) {
        this.handler = handler;
        this.result = result;
    }

    @Override
    public void onDismiss() {
        VipMePage page = handler.clickListener.page;
        // Taken before the refresh so that handle can compare. For example, an old level of 3 and
        // a refreshed level of 4 opens the dialog for level 4.
        oldLevel = page.user.getLevel();
        ZhiyueApplication app = page.app;
        new RefreshUserTask(page.zhiyueModel).refreshUser(app.isOpened(), app.isUnread(), this);
    }

    @Override
    public void onBegin() {
    }

    @Override
    public void handle(Exception e, final User user, int what) {
        final VipMePage page = handler.clickListener.page;
        // A failed refresh, a missing user or a closing screen ends here, with no reload and no
        // dialog.
        if (e != null || user == null || page.getActivity().isFinishing())
            return;
        page.load(user.getId());
        // An equal or lower level stops after the page reload.
        if (user.getLevel() <= oldLevel)
            return;
        new ActionTask<UserGradeShareMeta>() {
            @Override
            protected UserGradeShareMeta doAction() throws Exception {
                return ZhiyueApi.getInstance().getUserGradeShare();
            }
        }.setCallback(new ActionTask.ActionCallback<UserGradeShareMeta>() {
            @Override
            public void onBegin() {
            }

            @Override
            public void handle(Exception e, UserGradeShareMeta meta, int what) {
                // Without share data the dialog is skipped, and any exception from the fetch is
                // not shown.
                if (meta != null && !page.getActivity().isFinishing())
                    new GradeShareDialog(page.getActivity()).showGrade(user.getLevel(), meta);
            }
        }).execute();
    }
}
