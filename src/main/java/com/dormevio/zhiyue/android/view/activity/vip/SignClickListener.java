/*
 * Handles the sign-in button on the member page. It reads the cached user from the page's model,
 * then either opens the sign-in page or runs the sign-in request in an ActionTask. The task's
 * result goes to SignResultHandler, which receives this listener and through it the page.
 */
package com.dormevio.zhiyue.android.view.activity.vip;

import android.view.View;

import com.dormevio.zhiyue.android.api.model.meta.VoUserSign;
import com.dormevio.zhiyue.android.model.meta.user.User;
import com.dormevio.zhiyue.android.view.task.ActionTask;

/**
 * Signs in for today; once signed, the sign-in page (remedy, reminder, gifts) opens instead.
 */
class SignClickListener implements View.OnClickListener {
    final VipMePage page;

    SignClickListener(VipMePage page) {
        this.page = page;
    }

    @Override
    public void onClick(View v) {
        User user = page.zhiyueModel.getUser();
        // A missing user or score counts as not signed in, so the request is sent.
        if (user != null && user.getScore() != null && user.getScore().IsSignedToday()) {
            VipSignInActivity.start(page.getActivity());
            return;
        }
        new ActionTask<VoUserSign>() {
            @Override
            protected VoUserSign doAction() throws Exception {
                return page.zhiyueModel.getUserManager().userSign();
            }
        }.setCallback(new SignResultHandler(this)).execute(new Void[0]);
    }
}
