// Stand-in for the okhttplib cookie persistor: lasting cookies kept in SharedPreferences.
package com.okhttplib.b.b;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.Cookie;
import okhttp3.HttpUrl;

public class c_2 {
    private final SharedPreferences prefs;

    public c_2(Context context) {
        prefs = context.getSharedPreferences("okhttp_cookies", Context.MODE_PRIVATE);
    }

    /** stored as "url\ncookie" */
    public void save(HttpUrl url, Cookie c) {
        if (c.persistent()) prefs.edit().putString(com.okhttplib.b.a.c_2.key(c), url + "\n" + c).apply();
    }

    public void remove(Cookie c) {
        prefs.edit().remove(com.okhttplib.b.a.c_2.key(c)).apply();
    }

    public List<Cookie> load() {
        List<Cookie> out = new ArrayList<>();
        for (Map.Entry<String, ?> en : prefs.getAll().entrySet()) {
            String[] v = String.valueOf(en.getValue()).split("\n", 2);
            HttpUrl url = v.length == 2 ? HttpUrl.parse(v[0]) : null;
            Cookie c = url == null ? null : Cookie.parse(url, v[1]);
            if (c != null) out.add(c);
        }
        return out;
    }
}
