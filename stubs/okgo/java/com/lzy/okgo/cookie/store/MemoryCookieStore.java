// Stand-in for OkGo 3.x in-memory cookie store (com.lzy.okgo.cookie.store.MemoryCookieStore).
package com.lzy.okgo.cookie.store;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Cookie;
import okhttp3.HttpUrl;

public class MemoryCookieStore {
    private final Map<String, List<Cookie>> cookies = new HashMap<>();

    public synchronized void saveCookie(HttpUrl url, List<Cookie> newCookies) {
        List<Cookie> list = cookies.computeIfAbsent(url.host(), h -> new ArrayList<>());
        for (Cookie c : newCookies) {
            list.removeIf(old -> old.name().equals(c.name()) && old.domain().equals(c.domain()) && old.path().equals(c.path()));
            list.add(c);
        }
    }

    public synchronized List<Cookie> loadCookie(HttpUrl url) {
        List<Cookie> list = cookies.get(url.host());
        List<Cookie> result = new ArrayList<>();
        if (list == null) return result;
        long now = System.currentTimeMillis();
        list.removeIf(c -> c.expiresAt() < now);
        for (Cookie c : list) {
            if (c.matches(url)) result.add(c);
        }
        return result;
    }
}
