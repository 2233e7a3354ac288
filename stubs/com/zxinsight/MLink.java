// Stand-in for the MagicWindow deep-link router. A link's key is its host or, failing that, its
// last path segment (zhiyue://article?id=42 -> "article"); its query parameters go to the
// callback registered under that key, else to the default one. A link that finds no callback is
// kept and routed by the next checkYYB().
package com.zxinsight;

import android.content.Context;
import android.net.Uri;

import com.zxinsight.mlink.MLinkCallback;

import java.util.HashMap;
import java.util.Map;

public class MLink {

    private static MLink instance;

    final Context context;
    final Map<String, MLinkCallback> callbacks = new HashMap<>();
    MLinkCallback defaultCallback;
    Uri pending;

    private MLink(Context context) {
        this.context = context;
    }

    public static synchronized MLink getInstance(Context context) {
        if (instance == null)
            instance = new MLink(context.getApplicationContext());
        return instance;
    }

    public void registerDefault(MLinkCallback callback) {
        defaultCallback = callback;
    }

    public void register(String key, MLinkCallback callback) {
        callbacks.put(key, callback);
    }

    public void router(Uri uri) {
        MLinkCallback callback = callbacks.get(uri.getHost());
        if (callback == null)
            callback = callbacks.get(uri.getLastPathSegment());
        if (callback == null)
            callback = defaultCallback;
        if (callback == null) {
            pending = uri;
            return;
        }
        Map<String, String> params = new HashMap<>();
        for (String name : uri.getQueryParameterNames())
            params.put(name, uri.getQueryParameter(name));
        callback.execute(params, uri, context);
    }

    /** Routes a link that arrived before its callbacks were registered. */
    public void checkYYB() {
        Uri uri = pending;
        pending = null;
        if (uri != null)
            router(uri);
    }

    void reset() {
        pending = null;
    }
}
