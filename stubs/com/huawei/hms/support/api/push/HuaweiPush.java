// Stand-in for HMS push. getToken on a connected client with PUSH_API gives this install a token
// (kept in preferences), broadcasts it to the app's PushReceiver as HMS does, and reports status 0
// with the token to the result callback; otherwise the status is 1 (not connected).
package com.huawei.hms.support.api.push;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.huawei.hms.api.HuaweiApiClient;
import com.huawei.hms.support.api.client.PendingResult;
import com.huawei.hms.support.api.client.ResultCallback;

import java.util.UUID;

public class HuaweiPush {

    public static final String PUSH_API = "HuaweiPush.API";

    public static class HuaweiPushApi {

        public static PendingResult<TokenResult> getToken(final HuaweiApiClient client) {
            return new PendingResult<TokenResult>() {
                @Override
                public void setResultCallback(ResultCallback<TokenResult> callback) {
                    if (!client.isConnected() || !client.hasApi(PUSH_API)) {
                        callback.onResult(new TokenResult(1, null));
                        return;
                    }
                    Context context = client.getContext();
                    SharedPreferences prefs = context.getSharedPreferences("hms_push", Context.MODE_PRIVATE);
                    String token = prefs.getString("token", null);
                    if (token == null) {
                        token = UUID.randomUUID().toString().replace("-", "");
                        prefs.edit().putString("token", token).apply();
                    }
                    context.sendBroadcast(new Intent(PushReceiver.ACTION_REGISTRATION)
                            .setPackage(context.getPackageName())
                            .putExtra(PushReceiver.EXTRA_TOKEN, token));
                    callback.onResult(new TokenResult(0, token));
                }
            };
        }
    }
}
