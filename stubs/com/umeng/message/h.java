// Stand-in for the Umeng push agent (PushAgent, shrunk to h). Registering gives this install a
// device token, kept in preferences, and hands it to the register callback on the main thread.
package com.umeng.message;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import java.util.UUID;

public class h {

    private static h instance;

    final Context context;
    final Handler main = new Handler(Looper.getMainLooper());
    boolean enabled;
    boolean notificationOnForeground;
    UmengMessageHandler messageHandler;

    private h(Context context) {
        this.context = context;
    }

    public static synchronized h da(Context context) {
        if (instance == null)
            instance = new h(context.getApplicationContext());
        return instance;
    }

    public void setDebugMode(boolean debug) {
        com.umeng.message.a.a_2.debug = debug;
    }

    /** Registers this install and hands its device token to the callback. */
    public void a(final b_2 callback) {
        SharedPreferences prefs = context.getSharedPreferences("umeng_push", Context.MODE_PRIVATE);
        String token = prefs.getString("device_token", null);
        if (token == null) {
            token = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString("device_token", token).apply();
        }
        final String deviceToken = token;
        main.post(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess(deviceToken);
            }
        });
    }

    /** Whether notifications also show while the app is in front. */
    public void cD(boolean show) {
        notificationOnForeground = show;
    }

    public void a(UmengMessageHandler handler) {
        messageHandler = handler;
    }

    /** Reports an app start. */
    public void akl() {
        m.db(context).send("launch", null);
    }

    /** Turns push on and tells the callback. */
    public void a(final a_2 callback) {
        enabled = true;
        main.post(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess();
            }
        });
    }
}
