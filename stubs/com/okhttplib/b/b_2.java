// Stand-in for the okhttplib cookie jar: cookies in memory, the lasting ones kept by the persistor.
package com.okhttplib.b;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;

public class b_2 implements CookieJar {
    private final com.okhttplib.b.a.c_2 cache;
    private final com.okhttplib.b.b.c_2 persistor;

    public b_2(com.okhttplib.b.a.c_2 cache, com.okhttplib.b.b.c_2 persistor) {
        this.cache = cache;
        this.persistor = persistor;
        cache.addAll(persistor.load());
    }

    @Override
    public synchronized void saveFromResponse(HttpUrl url, List<Cookie> cookies) {
        cache.addAll(cookies);
        for (Cookie c : cookies) persistor.save(url, c);
    }

    @Override
    public synchronized List<Cookie> loadForRequest(HttpUrl url) {
        List<Cookie> out = new ArrayList<>();
        for (Cookie c : cache.all()) {
            if (c.expiresAt() < System.currentTimeMillis()) {
                cache.remove(c);
                persistor.remove(c);
            } else if (c.matches(url)) {
                out.add(c);
            }
        }
        return out;
    }
}
