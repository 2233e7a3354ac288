// Stand-in for the okhttplib callback base: names the data class and receives the response on the main thread.
package com.okhttplib.a;

import android.util.Log;

import com.okhttplib.a_2;

import java.io.IOException;

public abstract class e<T> {
    /** class the response data is parsed into */
    public abstract Class<T> qi();

    public void a(a_2 response) throws IOException {
        if (response != null && !response.ahu()) Log.w("okhttplib", "request failed: " + response.ahy());
    }
}
