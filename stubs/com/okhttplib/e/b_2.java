// Stand-in for the okhttplib interceptors: cBJ logs each call and its answer, cBK logs failed calls.
package com.okhttplib.e;

import android.util.Log;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

public class b_2 implements Interceptor {
    public static final b_2 cBJ = new b_2(false);
    public static final b_2 cBK = new b_2(true);
    public static boolean log;

    private final boolean failures;

    private b_2(boolean failures) {
        this.failures = failures;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        try {
            Response r = chain.proceed(chain.request());
            if (!failures && log) Log.d("HttpLog", chain.request().method() + " " + chain.request().url() + " -> " + r.code());
            return r;
        } catch (IOException ex) {
            if (failures) Log.w("HttpLog", chain.request().url() + " failed: " + ex);
            throw ex;
        }
    }
}
