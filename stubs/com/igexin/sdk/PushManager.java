// Stand-in for the Getui push manager. initialize starts the app's push service; registering the
// message service hands it this install's client id (kept in preferences), as Getui does once
// it is online. While push is turned off no client id is handed over.
package com.igexin.sdk;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import java.util.UUID;

public class PushManager {

    private static final PushManager instance = new PushManager();

    public static PushManager getInstance() {
        return instance;
    }

    public void initialize(Context context, Class<? extends Service> serviceClass) {
        prefs(context).edit().putBoolean("on", true).apply();
        context.startService(new Intent(context, serviceClass));
    }

    public void registerPushIntentService(Context context, Class<? extends GTIntentService> serviceClass) {
        SharedPreferences prefs = prefs(context);
        if (!prefs.getBoolean("on", false))
            return;
        String cid = prefs.getString("cid", null);
        if (cid == null) {
            cid = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString("cid", cid).apply();
        }
        context.startService(new Intent(context, serviceClass)
                .setAction(GTIntentService.ACTION_CLIENT_ID).putExtra("clientid", cid));
    }

    public void turnOffPush(Context context) {
        prefs(context).edit().putBoolean("on", false).apply();
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("getui", Context.MODE_PRIVATE);
    }
}
