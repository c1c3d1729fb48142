// Stand-in for the Umeng crash SDK (com.umeng.umcrash.UMCrash): no crash reporting; the callback is only kept.
package com.umeng.umcrash;

public final class UMCrash {
    private static IUMCrashCallbackWithType callback;

    public static void registerUMCrashCallback(IUMCrashCallbackWithType cb) {
        callback = cb;
    }
}
