// Stand-in for the Umeng push SDK uploader. There is no Umeng server here: each payload is
// written to the log and kept as the last one sent.
package com.umeng.message;

import android.content.Context;
import android.util.Log;

public class PushSender {

    private static PushSender instance;

    final Context context;
    String lastSent;

    private PushSender(Context context) {
        this.context = context;
    }

    public static synchronized PushSender getInstance(Context context) {
        if (instance == null)
            instance = new PushSender(context.getApplicationContext());
        return instance;
    }

    public void send(String payload) {
        lastSent = payload;
        Log.i("PushSender", payload);
    }
}
