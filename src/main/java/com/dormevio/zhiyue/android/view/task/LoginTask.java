package com.dormevio.zhiyue.android.view.task;

import com.dormevio.zhiyue.android.ZhiyueApplication;
import com.dormevio.zhiyue.android.api.model.meta.AppStartup;

/**
 * Phone and password login through the model, which stores the user and the new token.
 */
public class LoginTask extends AppStartupTask {
    final ZhiyueApplication application;
    final String phone;
    final String password;

    public LoginTask(ZhiyueApplication application, String phone, String password) {
        this.application = application;
        this.phone = phone;
        this.password = password;
    }

    @Override
    protected AppStartup doAction() throws Exception {
        return application.getModel().login(phone, password, "", application.isOpened(),
                application.isUnread());
    }
}
