// Stand-in for Glide: one request manager per Context, and what all requests share (the loader
// threads, the OkHttp client, the memory cache and the newest request of each ImageView).
package com.bumptech.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.util.LruCache;
import android.widget.ImageView;

import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.OkHttpClient;

public class Glide {

    static final ExecutorService loaders = Executors.newFixedThreadPool(3, r -> {
        Thread t = new Thread(r, "glide-loader");
        t.setDaemon(true);
        return t;
    });
    static final OkHttpClient http = new OkHttpClient();
    static final Handler main = new Handler(Looper.getMainLooper());
    static final LruCache<String, Bitmap> memory = new LruCache<String, Bitmap>(
            (int) Math.min(Runtime.getRuntime().maxMemory() / 8, Integer.MAX_VALUE)) {
        @Override
        protected int sizeOf(String key, Bitmap value) {
            return value.getByteCount();
        }
    };
    static final Map<ImageView, GenericRequestBuilder> current = new WeakHashMap<>();
    private static final Map<Context, RequestManager> managers = new WeakHashMap<>();

    /**
     * This stub keeps one manager per Context object with no lifecycle tie, unlike Glide, which
     * binds an Activity's manager to its start and stop so that requests pause while it is
     * stopped.
     */
    public static synchronized RequestManager with(Context context) {
        RequestManager manager = managers.get(context);
        if (manager == null) {
            manager = new RequestManager(context);
            managers.put(context, manager);
        }
        return manager;
    }
}
