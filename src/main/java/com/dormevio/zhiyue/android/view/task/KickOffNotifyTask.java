package com.dormevio.zhiyue.android.view.task;

import android.content.Context;

/**
 * Run when the account was signed in elsewhere or banned: the local session is ended on the server
 * and the callback, when set, tells the user.
 */
public class KickOffNotifyTask extends LogoutTask {

    public KickOffNotifyTask(Context context) {
        super(context);
    }
}
