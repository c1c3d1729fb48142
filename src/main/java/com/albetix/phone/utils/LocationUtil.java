/*
 * Holds one lazily created instance with two location flags; the private constructor makes
 * getInstance, which uses double-checked locking, the only way to obtain it.
 */
package com.albetix.phone.utils;

public class LocationUtil {

    private static final String TAG = "定位";
    private boolean mNeedPostLocationEvent;
    private boolean mLocationStarted;
    private static LocationUtil sInstance;

    public static LocationUtil getInstance() {
        if (sInstance == null) {
            synchronized (LocationUtil.class) {
                if (sInstance == null) {
                    sInstance = new LocationUtil();
                }
            }
        }
        return sInstance;
    }

    private LocationUtil() {

    }

}
