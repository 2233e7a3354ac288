// Stand-in for the okhttplib HTTP wrapper (entry and settings, shrunk names kept); hands every call to OkHttp 3.
package com.okhttplib;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.okhttplib.a.e;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.ConnectionPool;
import okhttp3.CookieJar;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class b_2 {
    /** Turns a response body into the callback's data (sets it on the response). */
    public interface Converter {
        void convert(String body, a_2 out, Class<?> type) throws Exception;
    }

    private static OkHttpClient client;
    private static Handler main;
    private static int retries;

    private final OkHttpClient.Builder builder = new OkHttpClient.Builder();
    private long cacheSize;
    private String cacheDir;
    private int retry;

    /** the cache folder defaults to the app's cache dir */
    public static b_2 a(Context context) {
        b_2 b = new b_2();
        b.cacheDir = new File(context.getCacheDir(), "http").getPath();
        return b;
    }

    /** connect timeout, seconds */
    public b_2 fP(int s) { builder.connectTimeout(s, TimeUnit.SECONDS); return this; }
    /** read timeout, seconds */
    public b_2 fR(int s) { builder.readTimeout(s, TimeUnit.SECONDS); return this; }
    /** write timeout, seconds */
    public b_2 fQ(int s) { builder.writeTimeout(s, TimeUnit.SECONDS); return this; }
    /** cache size, bytes */
    public b_2 fO(long size) { cacheSize = size; return this; }
    /** idle connections kept */
    public b_2 fU(int n) { builder.connectionPool(new ConnectionPool(n, 5, TimeUnit.MINUTES)); return this; }
    /** retries after a failed call */
    public b_2 fT(int n) { retry = n; return this; }
    /** http log */
    public b_2 cr(boolean on) { com.okhttplib.e.b_2.log = on; return this; }
    /** gzip answers (OkHttp asks for gzip itself unless turned off) */
    public b_2 cs(boolean on) { if (!on) builder.addInterceptor(IDENTITY); return this; }
    /** retry on connection failure */
    public b_2 cq(boolean on) { builder.retryOnConnectionFailure(on); return this; }
    /** cache folder */
    public b_2 oA(String dir) { cacheDir = dir; return this; }
    public b_2 a(Interceptor i) { builder.addInterceptor(i); return this; }
    public b_2 a(CookieJar jar) { builder.cookieJar(jar); return this; }

    /** builds the client every later call uses */
    public void ahH() {
        if (cacheDir != null && cacheSize > 0) builder.cache(new Cache(new File(cacheDir), cacheSize));
        retries = retry;
        client = builder.build();
    }

    public static synchronized OkHttpClient client() {
        if (client == null) client = new OkHttpClient();
        return client;
    }

    /** the body of a successful answer, or of a failed one that still carries JSON */
    private static String body(Response r) throws IOException {
        String body = r.body().string();
        if (!r.isSuccessful() && !body.trim().startsWith("{")) throw new IOException("HTTP " + r.code());
        return body;
    }

    /** runs the call on this thread and hands back the body; failures as IOException */
    public static String execute(Request request) throws IOException {
        for (int i = 0; ; i++) {
            try (Response r = client().newCall(request).execute()) {
                return body(r);
            } catch (IOException ex) {
                if (i >= retries) throw ex;
            }
        }
    }

    /** sends in the background, converts the body into cb.qi() and calls cb on the main thread */
    public static <T> void enqueue(Object tag, Request request, final e<T> cb, final Converter conv) {
        client().newCall(request.newBuilder().tag(tag).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException ex) {
                deliver(cb, new a_2(false, null, ex.getMessage() == null ? "网络连接失败" : ex.getMessage()));
            }

            @Override
            public void onResponse(Call call, Response r) {
                a_2 out = new a_2(false, null, null);
                try {
                    conv.convert(body(r), out, cb.qi());
                } catch (Exception ex) {
                    out.set(false, null, ex.getMessage() != null ? ex.getMessage() : ex.toString());
                } finally {
                    r.close();
                }
                deliver(cb, out);
            }
        });
    }

    /** cancels the calls sent with this tag */
    public static void cancel(Object tag) {
        for (Call c : client().dispatcher().queuedCalls()) if (tag.equals(c.request().tag())) c.cancel();
        for (Call c : client().dispatcher().runningCalls()) if (tag.equals(c.request().tag())) c.cancel();
    }

    private static synchronized void deliver(final e<?> cb, final a_2 r) {
        if (main == null) main = new Handler(Looper.getMainLooper());
        main.post(new Runnable() {
            @Override
            public void run() {
                try {
                    cb.a(r);
                } catch (IOException ignored) {
                }
            }
        });
    }

    private static final Interceptor IDENTITY = new Interceptor() {
        @Override
        public Response intercept(Chain chain) throws IOException {
            return chain.proceed(chain.request().newBuilder().header("Accept-Encoding", "identity").build());
        }
    };
}
