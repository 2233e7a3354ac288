// Stand-in for the MiPush client (MiPushClient, shrunk to b_2). Registering gives this install a
// regId (kept in preferences) and broadcasts the "register" result to the app's receiver.
package com.xiaomi.mipush.sdk;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import java.util.Collections;
import java.util.UUID;

public class b_2 {

    /** registerPush(context, appId, appKey). */
    public static void r(Context context, String appId, String appKey) {
        SharedPreferences prefs = prefs(context);
        String regId = prefs.getString("reg_id", null);
        if (regId == null) {
            regId = UUID.randomUUID().toString().replace("-", "");
        }
        prefs.edit().putString("app_id", appId).putString("app_key", appKey)
                .putString("reg_id", regId).putBoolean("enabled", true).apply();
        context.sendBroadcast(new Intent(PushMessageReceiver.ACTION_RECEIVE_MESSAGE)
                .setPackage(context.getPackageName())
                .putExtra(PushMessageReceiver.KEY_COMMAND,
                        new MiPushCommandMessage("register", 0L, Collections.singletonList(regId))));
    }

    /** enablePush(context). */
    public static void dC(Context context) {
        prefs(context).edit().putBoolean("enabled", true).apply();
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("mipush", Context.MODE_PRIVATE);
    }
}
