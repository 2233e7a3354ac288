/*
 * Exposes two sign-up requests as one-off ActionTasks that start at once. Each adapts ActionTask's
 * callback onto this file's Callback: onBegin is forwarded, and the outcome goes to handle for the
 * password step or to onStartupResult for registration, with the what argument dropped. The
 * caller's callback must be non-null, because both adapters call it without a check.
 */
package com.dormevio.zhiyue.android.view.task;

import com.dormevio.zhiyue.android.ZhiyueApplication;
import com.dormevio.zhiyue.android.api.model.meta.ActionMessage;
import com.dormevio.zhiyue.android.api.model.meta.AppStartup;
import com.dormevio.zhiyue.android.model.ZhiyueModel;

/**
 * Account edits of the sign-up steps: setting the password answers with a message, creating the
 * account with a startup that signs the user in.
 */
public class UserEditTask {

    public interface Callback {
        void onBegin();

        void handle(Exception ex, ActionMessage actionMessage);

        void onStartupResult(Exception ex, AppStartup appStartup);
    }

    final ZhiyueModel model;

    public UserEditTask(ZhiyueModel model) {
        this.model = model;
    }

    /**
     * Sets the password for the session named by sessionId, and the third argument sent to the
     * model is an empty string.
     */
    public void setPassword(final String sessionId, final String password, final Callback callback) {
        new ActionTask<ActionMessage>() {
            @Override
            protected ActionMessage doAction() throws Exception {
                return model.memberSetPwd(sessionId, password, "");
            }
        }.setCallback(new ActionTask.ActionCallback<ActionMessage>() {
            @Override
            public void onBegin() {
                callback.onBegin();
            }

            @Override
            public void handle(Exception e, ActionMessage result, int what) {
                // The exception and message pass straight through, and this adapter does not look
                // at the message code.
                callback.handle(e, result);
            }
        }).execute();
    }

    public void register(final String phone, final String code, final String password, final String nickname,
                         final Callback callback) {
        // The application is fetched on the calling thread, while its flags are read later in the
        // background when doAction runs.
        final ZhiyueApplication app = ZhiyueApplication.getInstance();
        new ActionTask<AppStartup>() {
            @Override
            protected AppStartup doAction() throws Exception {
                // The flags go in the order unread, then opened, the same order that
                // PhoneVerifyApi.confirm passes to memberConfirm.
                return model.memberConfirm(phone, code, password, nickname, app.isUnread(), app.isOpened());
            }
        }.setCallback(new ActionTask.ActionCallback<AppStartup>() {
            @Override
            public void onBegin() {
                callback.onBegin();
            }

            @Override
            public void handle(Exception e, AppStartup result, int what) {
                callback.onStartupResult(e, result);
            }
        }).execute();
    }
}
