// Stand-in for the okhttplib in-memory cookie set (one cookie per name, domain and path).
package com.okhttplib.b.a;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Cookie;

public class c_2 {
    private final Map<String, Cookie> cookies = new LinkedHashMap<>();

    public static String key(Cookie c) {
        return c.name() + "@" + c.domain() + c.path();
    }

    public void addAll(List<Cookie> list) {
        for (Cookie c : list) cookies.put(key(c), c);
    }

    public void remove(Cookie c) {
        cookies.remove(key(c));
    }

    public List<Cookie> all() {
        return new ArrayList<>(cookies.values());
    }
}
