// Stand-in for the Umeng push SDK tracker (UTrack, shrunk to m): reports a handled message
// through the PushSender.
package com.umeng.message;

import android.content.Context;

import com.umeng.message.b.c_2;

import org.json.JSONException;
import org.json.JSONObject;

public class m {

    private static m instance;

    final Context context;

    private m(Context context) {
        this.context = context;
    }

    public static synchronized m db(Context context) {
        if (instance == null)
            instance = new m(context.getApplicationContext());
        return instance;
    }

    /** Reports that the message was handled. */
    public void b(c_2 message) {
        send("click", message.msgId);
    }

    void send(String action, String msgId) {
        try {
            PushSender.getInstance(context).send(new JSONObject().put("action", action)
                    .put("msg_id", msgId).put("ts", System.currentTimeMillis()).toString());
        } catch (JSONException e) {
            com.umeng.message.a.a_2.e("UTrack", e.getMessage());
        }
    }
}
