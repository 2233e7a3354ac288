// Stand-in for the Baidu push manager. startWork binds this install (user and channel ids kept in
// preferences) and broadcasts the bind result to the app's receiver.
package com.baidu.android.pushservice;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import java.util.UUID;

public class PushManager {

    public static void startWork(Context context, int loginType, String apiKey) {
        SharedPreferences prefs = prefs(context);
        String userId = prefs.getString("user_id", null);
        String channelId = prefs.getString("channel_id", null);
        if (userId == null || channelId == null) {
            userId = Long.toString(UUID.randomUUID().getMostSignificantBits() & Long.MAX_VALUE);
            channelId = Long.toString(UUID.randomUUID().getMostSignificantBits() & Long.MAX_VALUE);
            prefs.edit().putString("user_id", userId).putString("channel_id", channelId).apply();
        }
        context.sendBroadcast(new Intent(PushMessageReceiver.ACTION_RECEIVE)
                .setPackage(context.getPackageName())
                .putExtra("method", PushMessageReceiver.METHOD_BIND)
                .putExtra("error_msg", 0)
                .putExtra("appid", apiKey)
                .putExtra("user_id", userId)
                .putExtra("channel_id", channelId)
                .putExtra("request_id", UUID.randomUUID().toString()));
    }

    /** Lets the push service use location-based delivery. */
    public static void enableLbs(Context context) {
        prefs(context).edit().putBoolean("lbs", true).apply();
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("baidu_push", Context.MODE_PRIVATE);
    }
}
