/*
 * Process-wide holder of short-video lists keyed by string; get returns the list stored under a
 * key, or null when the key has none.
 */
package com.albetix.phone.utils;

import com.albetix.phone.bean.VideoBean;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Short-video lists kept by key.
 */
public class ShortVideoStorge {
    private static ShortVideoStorge sInstance;
    private final Map<String, List<VideoBean>> mMap = new HashMap<>();

    public static ShortVideoStorge getInstance() {
        if (sInstance == null) {
            // Double-checked locking: the lock is taken only while no instance exists, and the
            // second check inside it keeps two racing threads from each building one.
            synchronized (ShortVideoStorge.class) {
                if (sInstance == null) {
                    sInstance = new ShortVideoStorge();
                }
            }
        }
        return sInstance;
    }

    public List<VideoBean> get(String key) {
        return mMap.get(key);
    }
}
