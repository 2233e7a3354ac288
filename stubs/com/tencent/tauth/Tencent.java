// Stand-in for the QQ SDK (sign-in and share). There is no QQ client on this host, so a sign-in
// or share request answers onCancel, unless an answer is handed in first through
// onActivityResultData: RESULT_OK with a JSON "key_response" extra answers onComplete with that
// JSON, anything else answers onCancel.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

public class Tencent {

    public static final String KEY_RESPONSE = "key_response";

    /** Listener of the request still waiting for its answer. */
    static IUiListener pending;

    final String appId;
    final Context context;

    private Tencent(String appId, Context context) {
        this.appId = appId;
        this.context = context;
    }

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent(appId, context.getApplicationContext());
    }

    public int login(Activity activity, String scope, IUiListener listener) {
        await(listener);
        return 0;
    }

    public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
        await(listener);
    }

    private static void await(final IUiListener listener) {
        pending = listener;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (pending == listener) {
                    pending = null;
                    listener.onCancel();
                }
            }
        });
    }

    /**
     * Answers the given listener, or with null the request waiting; false when there is none.
     */
    public static boolean onActivityResultData(int requestCode, int resultCode, Intent data, IUiListener listener) {
        IUiListener target = listener != null ? listener : pending;
        pending = null;
        if (target == null)
            return false;
        String response = data == null ? null : data.getStringExtra(KEY_RESPONSE);
        if (resultCode == Activity.RESULT_OK && response != null) {
            try {
                target.onComplete(new JSONObject(response));
            } catch (JSONException e) {
                target.onError(new UiError(-4, e.getMessage(), response));
            }
        } else {
            target.onCancel();
        }
        return true;
    }
}
